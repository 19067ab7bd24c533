package com.alvito.jmeter;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * Marks the quadrants a counterclockwise arc covers. It gives the meter's preferred size and
 * centre from them.
 */
public class QuadrantManager {
	
	protected boolean ne;
	protected boolean se;
	protected boolean sw;
	protected boolean nw;

	/**
	 * Constructor
	 *
	 * @param startAngle The angle at which the meter's display
	 *                   starts. This is in degrees, with 0 at East.
	 *
	 * @param extentAngle The angular extent of the meter's
	 *                    display. This goes CCW from the startAngle.
	 */
	public QuadrantManager(double startAngle, double extentAngle) {
		// An end of exactly 0 becomes 360. Example: start 90 with extent 270 ends in quadrant 4,
		// marking se, sw and nw.
		double endAngle = (startAngle+extentAngle)%360;
		if (endAngle == 0) {
			endAngle = 360;
		}

		// A startAngle outside 0 to 360 matches no range and leaves startQuad 0.
		int startQuad = 0;
		if (startAngle >= 0 && startAngle < 90) {
			startQuad = 1;
		}
		if (startAngle >= 90 && startAngle < 180) {
			startQuad = 2;
		}
		if (startAngle >= 180 && startAngle < 270) {
			startQuad = 3;
		}
		if (startAngle >= 270 && startAngle < 360) {
			startQuad = 4;
		}

		int endQuad = 0;
		if (endAngle > 0 && endAngle <= 90) {
			endQuad = 1;
		}
		if (endAngle > 90 && endAngle <= 180) {
			endQuad = 2;
		}
		if (endAngle > 180 && endAngle <= 270) {
			endQuad = 3;
		}
		if (endAngle > 270 && endAngle <= 360) {
			endQuad = 4;
		}

		// Adding 4 lets a wrapping arc count past quadrant 4. Example: start 200 with extent 200
		// ends at 40, so endQuad is 5. Start 45 with extent 350 passes 360 within quadrant 1 and
		// wraps too.
		if (startQuad > endQuad || startAngle + extentAngle > 360) {
			endQuad = endQuad + 4;
		}

		// Each quadrant is covered if it lies between the start and end
		// quadrants, counting past the last one when the arc wraps around.
		ne = ((startQuad <= 1 && endQuad >= 1) || (endQuad > 4 && endQuad >= 5));
		se = ((startQuad <= 2 && endQuad >= 2) || (endQuad > 4 && endQuad >= 6));
		sw = ((startQuad <= 3 && endQuad >= 3) || (endQuad > 4 && endQuad >= 7));
		nw = ((startQuad <= 4 && endQuad >= 4) || (endQuad > 4 && endQuad >= 8));
	}

	public Dimension getPreferredSize(int radius) {
		int w = radius*2;
		int h = radius*2;
		// Example with radius 50: one quadrant gives 50x50, and ne with se gives 50x100.
		int count = ((ne?1:0)+(se?1:0)+(sw?1:0)+(nw?1:0));
		if (count == 1) {
			w = radius;
			h = radius;
		}
		if (count == 2) {
			w = radius * ((nw&&ne)||(sw&&se) ? 2 : 1);
			h = radius * ((ne&&se)||(nw&&sw) ? 2 : 1);
		}
		return new Dimension(w, h);
	}
		
	public Point getCenter(Dimension size, Insets insets) {
		int x = ((size.width - insets.left - insets.right)/2);
		int y = ((size.height - insets.top - insets.bottom)/2);
		int count = ((ne?1:0)+(se?1:0)+(sw?1:0)+(nw?1:0));
		// For a single quadrant, the centre moves to the corner opposite that quadrant. For two
		// quadrants, it moves to the middle of their shared outer edge.
		if (count == 1) {
			if (ne||se) {
				x = 0;
			}
			if (sw||se) {
				y = 0;
			}
			if (nw||sw) {
				x = size.width;
			}
			if (nw||ne) {
				y = size.height;
			}
		}
		if (count == 2) {
			if (ne&&se) {
				x = 0;
			}
			if (se&&sw) {
				y = 0;
			}
			if (nw&&sw) {
				x = size.width;
			}
			if (nw&&ne) {
				y = size.height;
			}
		}
		return new Point(x,y);
	}

	public String toString() {
		return "ne=" + ne + ", se=" + se + ", sw=" + sw + ", nw=" + nw;
	}
}
