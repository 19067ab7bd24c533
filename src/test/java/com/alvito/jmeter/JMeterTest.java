/*
 * Checks JMeter's mapping of values to angles, and its size and needle placement from
 * MeterQuadrant. The meter is an upper half circle of radius 50, with the normal region ending at
 * 80 and danger beginning at 90.
 */
package com.alvito.jmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class JMeterTest {

	/** The CPU meter as DashboardFrame makes it. */
	JMeter meter = new JMeter(270, 180, 50, 80, 90);

	int pixelAbove(double value) {
		meter.setValue(value);
		BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 50);
		meter.paint(g);
		g.dispose();
		// Pixel (50, 30) lies on the vertical through the centre, within the needle's length of
		// radius - 10 = 40.
		return image.getRGB(50, 30);
	}

	@Test
	public void setValueMovesValueAngleWithinRegions() {
		meter.setValue(50);
		// Over 0 to 100 and 180 degrees each unit is 1.8 degrees: 50 gives 90, normal 80 gives
		// 144, and danger gives 180 - 90 × 1.8 = 18.
		assertEquals(90, meter.model.getValueAngle(), 1e-9);
		assertEquals(144, meter.model.getNormalExtent(), 1e-9);
		assertEquals(18, meter.model.getDangerExtent(), 1e-9);
	}

	@Test
	public void sizeAndCentreComeFromQuadrant() {
		assertEquals(new Dimension(100, 50), meter.getPreferredSize());
		meter.setSize(meter.getPreferredSize());
		meter.setForeground(Color.black);
		// From the centre at the bottom middle, the needle at 50 points straight up.
		assertEquals(Color.black.getRGB(), pixelAbove(50));
		assertNotEquals(Color.black.getRGB(), pixelAbove(0));
	}
}
