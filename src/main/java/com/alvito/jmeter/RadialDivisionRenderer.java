package com.alvito.jmeter;

import java.awt.Point;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * This interface defines the behavior needed by a class
 * which will render labels and tick marks for major or minor
 * divisions of a <code>Meter</code>.
 *
 */
public
interface RadialDivisionRenderer {
    /**
     * Sets the properties of the renderer, and returns the component used to draw it.
     *
     * @param majorDivisions The number of major divisions.
     * @param minorDivisions The number of minor divisions between each major division.
     * @param totalDivisions The total number of divisions rendered on the <code>Meter</code>.
     * @param divisionIndex The index of the major division associated with this render.
     * @param center The pixel coordinates associated with the centre of the <code>Meter</code>.
     * @param radius The pixel radius of the meter.
     * @param value The value associated with the division.
     * @param labels The labels to be drawn in the <code>Meter</code>.
     * @param useLabels Whether a given label should be drawn or not.
     * @param width The width of this <code>RadialDivisionRenderer</code> in pixels.
     * @param height The height of this <code>RadialDivisionRenderer</code> in pixels.
     *
     * @return The <code>JComponent</code> representing the rendered <code>RadialDivisionRenderer</code>.
     */
    public JComponent
    getRadialDivisionRendererComponent(int majorDivisions, int minorDivisions, int totalDivisions, int divisionIndex, Point center, int radius, int value, Hashtable labels, boolean useLabels, int width, int height);
}
