package com.alvito.jmeter;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * Records which of the four quadrants an arc touches. The arc runs counterclockwise from
 * startAngle over extentAngle. From that, the class sizes and centres the meter.
 */
public class MeterQuadrant {
	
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
	public MeterQuadrant(double startAngle, double extentAngle) {
		// Example: start 0 with extent 360 gives 0, which becomes 360 so the arc ends in quadrant
		// 4 and all four quadrants are marked.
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
		// End ranges include their upper bound, so an arc ending exactly at 90 marks quadrant 1
		// only.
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

		// Example: start 300 with extent 120 ends at 60. endQuad becomes 5, so nw and ne are
		// marked. Start 45 with extent 350 ends in its start quadrant but passes 360, so it wraps
		// too.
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
		// One quadrant needs a radius square, and two adjacent ones need a half circle. Three or
		// four keep the full 2r square.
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
		
	public Dimension getSize(Dimension totalSize) {
		int factorX = 2;
		int factorY = 2;
		int count = ((ne?1:0)+(se?1:0)+(sw?1:0)+(nw?1:0));
		if (count == 1) {
			factorX = 1;
			factorY = 1;
		}
		if (count == 2) {
			factorX = ((nw&&ne)||(sw&&se) ? 2 : 1);
			factorY = ((ne&&se)||(nw&&sw) ? 2 : 1);
		}
		// This returns the size of one quadrant. Example: ne and nw in a 200x100 total give
		// 100x100.
		return new Dimension(totalSize.width/factorX, totalSize.height/factorY);
	}
		
	public Point getCenter(Dimension size, Insets insets) {
		int x = ((size.width - insets.left - insets.right)/2);
		int y = ((size.height - insets.top - insets.bottom)/2);
		int count = ((ne?1:0)+(se?1:0)+(sw?1:0)+(nw?1:0));
		if (count == 1) {
			// With ne alone, the centre is the bottom-left corner (0, height). Three or four
			// quadrants keep the inset-adjusted midpoint.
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
