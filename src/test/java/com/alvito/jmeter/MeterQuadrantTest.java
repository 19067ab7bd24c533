/*
 * Checks which quadrants an arc marks, and the size and centre that follow, with angles clockwise
 * from north.
 */
package com.alvito.jmeter;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import org.junit.Test;

public class MeterQuadrantTest {
	static final Insets NONE = new Insets(0, 0, 0, 0);

	@Test
	public void wrappingArcMarksQuadrantsPastNorth() {
		// 300 + 120 = 420 ends 60 degrees past north, so only the two northern quadrants are
		// marked; 45 + 350 = 395 wraps round and marks all four.
		assertEquals("ne=true, se=false, sw=false, nw=true", new MeterQuadrant(300, 120).toString());
		assertEquals("ne=true, se=true, sw=true, nw=true", new MeterQuadrant(0, 360).toString());
		assertEquals("ne=true, se=true, sw=true, nw=true", new MeterQuadrant(45, 350).toString());
		// QuadrantManager gives the same text for the same arc.
		assertEquals("ne=true, se=true, sw=true, nw=true", new QuadrantManager(45, 350).toString());
	}

	@Test
	public void oneQuadrantIsARadiusSquareCentredAtItsOppositeCorner() {
		MeterQuadrant q = new MeterQuadrant(0, 90);
		assertEquals("ne=true, se=false, sw=false, nw=false", q.toString());
		// The northeast quadrant alone at radius 50 needs a 50 by 50 box, with the centre at its
		// lower-left corner.
		assertEquals(new Dimension(50, 50), q.getPreferredSize(50));
		assertEquals(new Point(0, 50), q.getCenter(new Dimension(50, 50), NONE));
	}

	@Test
	public void twoQuadrantsAreAHalfCircleCentredOnTheirSharedEdge() {
		MeterQuadrant lower = new MeterQuadrant(90, 180);
		assertEquals("ne=false, se=true, sw=true, nw=false", lower.toString());
		assertEquals(new Dimension(100, 50), lower.getPreferredSize(50));
		assertEquals(new Point(50, 0), lower.getCenter(new Dimension(100, 50), NONE));
		MeterQuadrant right = new MeterQuadrant(0, 180);
		assertEquals(new Dimension(50, 100), right.getPreferredSize(50));
		assertEquals(new Point(0, 50), right.getCenter(new Dimension(50, 100), NONE));
	}
}
