package com.alvito.jmeter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * The default <code>RadialDivisionRenderer</code>. For one major division it draws the major tick,
 * the minor ticks up to the next major division, and the division's label. The division angles
 * come from the meter's model.
 */
public class DefaultRadialDivisionRenderer extends JComponent implements RadialDivisionRenderer {

	protected MeterModel model;
	protected int majorDivisions;
	protected int minorDivisions;
	protected int totalDivisions;
	protected int divisionIndex;
	protected Point center;
	protected int radius;
	protected int value;
	protected Hashtable labels;
	protected boolean useLabels;

	public DefaultRadialDivisionRenderer(MeterModel model) {
		this.model = model;
		setFont(new Font("Dialog", Font.PLAIN, 9));
	}

	public JComponent getRadialDivisionRendererComponent(int majorDivisions, int minorDivisions, int totalDivisions, int divisionIndex, Point center, int radius, int value, Hashtable labels, boolean useLabels, int width, int height) {
		this.majorDivisions = majorDivisions;
		this.minorDivisions = minorDivisions;
		this.totalDivisions = totalDivisions;
		this.divisionIndex = divisionIndex;
		this.center = center;
		this.radius = radius;
		this.value = value;
		this.labels = labels;
		this.useLabels = useLabels;
		setSize(width, height);
		return this;
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		int first = divisionIndex * minorDivisions;
		// The major tick is longer than the minor ones.
		for (int i = first; i < first + minorDivisions && i <= totalDivisions; i++) {
			double angle = divisionAngle(i);
			int length = (i == first) ? 8 : 4;
			Point2D outer = pointAt(center, angle, radius - 1);
			Point2D inner = pointAt(center, angle, radius - 1 - length);
			((Graphics2D) g).draw(new Line2D.Double(outer, inner));
		}
		if (useLabels) {
			String label = (String) labels.get(value);
			Point2D at = pointAt(center, divisionAngle(first), radius - 17);
			FontMetrics fm = g.getFontMetrics();
			// A label centred at an end of the arc is kept inside the component.
			int baseline = Math.min((int) at.getY() + fm.getAscent() / 2, getHeight() - fm.getDescent());
			g.drawString(label, (int) at.getX() - fm.stringWidth(label) / 2, baseline);
		}
	}

	/** The angle of a division, counted over all the meter's divisions. */
	protected double divisionAngle(int division) {
		return model.getStartAngle() + model.getExtentAngle() * division / totalDivisions;
	}

	/**
	 * The point at the given distance from the centre, at an angle in degrees clockwise from
	 * north on the screen.
	 */
	static Point2D pointAt(Point center, double angle, double distance) {
		double radians = Math.toRadians(angle);
		return new Point2D.Double(center.x + distance * Math.sin(radians), center.y - distance * Math.cos(radians));
	}
}
