package com.alvito.jmeter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.util.Hashtable;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A radial meter over values 0 to 100. Its arc runs from the start angle over the extent angle,
 * in degrees clockwise from north on the screen (MeterQuadrant's quadrants), so (270, 180) is the
 * upper half circle. It shows the normal and danger regions, the divisions with their labels, and
 * a needle at the current value.
 */
public class JMeter extends JComponent implements ChangeListener {

	static final int MAJOR_DIVISIONS = 5;
	static final int MINOR_DIVISIONS = 5;

	protected MeterModel model = new DefaultMeterModel();
	protected MeterQuadrant quadrant;
	protected RadialDivisionRenderer divisionRenderer;
	protected CellRendererPane rendererPane = new CellRendererPane();
	protected Hashtable labels = new Hashtable();
	protected int radius;

	/**
	 * Constructor
	 *
	 * @param normalValue The value where the normal region ends.
	 * @param dangerValue The value where the danger region begins.
	 */
	public JMeter(double startAngle, double extentAngle, int radius, double normalValue, double dangerValue) {
		this.radius = radius;
		quadrant = new MeterQuadrant(startAngle, extentAngle);
		model.setStartAngle(startAngle);
		model.setExtentAngle(extentAngle);
		model.setMinimum(0);
		model.setMaximum(100);
		// The normal region runs from the start, the danger region up to the end.
		model.setNormalExtent(toAngle(normalValue));
		model.setDangerExtent(extentAngle - toAngle(dangerValue));
		model.addChangeListener(this);
		divisionRenderer = new DefaultRadialDivisionRenderer(model);
		add(rendererPane);
		for (int i = 0; i <= MAJOR_DIVISIONS; i++) {
			labels.put(divisionValue(i), Integer.toString(divisionValue(i)));
		}
	}

	public void setValue(double value) {
		model.setValueAngle(toAngle(value));
	}

	protected double toAngle(double value) {
		return (value - model.getMinimum()) * model.getExtentAngle() / (model.getMaximum() - model.getMinimum());
	}

	protected int divisionValue(int index) {
		return (int) (model.getMinimum() + (model.getMaximum() - model.getMinimum()) * index / MAJOR_DIVISIONS);
	}

	public void stateChanged(ChangeEvent e) {
		repaint();
	}

	public Dimension getPreferredSize() {
		Dimension size = quadrant.getPreferredSize(radius);
		Insets insets = getInsets();
		return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Point center = quadrant.getCenter(getSize(), getInsets());
		// Java2D arcs run counterclockwise from east, so the meter's clockwise angles from north
		// are turned into 90 - angle with a negative extent.
		double start = 90 - model.getStartAngle();
		double band = radius - 3;
		g2.setStroke(new BasicStroke(4));
		g2.setColor(Color.green);
		g2.draw(new Arc2D.Double(center.x - band, center.y - band, 2 * band, 2 * band,
				start, -model.getNormalExtent(), Arc2D.OPEN));
		g2.setColor(Color.red);
		g2.draw(new Arc2D.Double(center.x - band, center.y - band, 2 * band, 2 * band,
				start - model.getExtentAngle() + model.getDangerExtent(), -model.getDangerExtent(), Arc2D.OPEN));

		g2.setStroke(new BasicStroke(1));
		for (int i = 0; i <= MAJOR_DIVISIONS; i++) {
			JComponent division = divisionRenderer.getRadialDivisionRendererComponent(MAJOR_DIVISIONS, MINOR_DIVISIONS,
					MAJOR_DIVISIONS * MINOR_DIVISIONS, i, center, radius, divisionValue(i), labels, true, getWidth(), getHeight());
			rendererPane.paintComponent(g2, division, this, 0, 0, getWidth(), getHeight());
		}

		g2.setColor(getForeground());
		g2.setStroke(new BasicStroke(2));
		g2.draw(new Line2D.Double(center, DefaultRadialDivisionRenderer.pointAt(center,
				model.getStartAngle() + model.getValueAngle(), radius - 10)));
		g2.dispose();
	}
}
