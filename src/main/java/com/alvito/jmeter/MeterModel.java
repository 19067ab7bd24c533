package com.alvito.jmeter;

import javax.swing.event.ChangeListener;

/**
 * This interface defines the behavior needed by a model which will be used to hold and maintain
 * the data for a <CODE>Meter</CODE>.
 *
 */
public
interface MeterModel {
	/**
	 * Sets the start angle for the meter display.
	 *
	 * @param newValue The new start angle in degrees.
	 */
	public void
	setStartAngle(double newValue);
	
	/**
	 * Returns the current start angle for the meter display.
	 *
	 * @return The current start angle in degrees.
	 */
	public double
	getStartAngle();
	
	/**
	 * Sets the angular extent for the meter display.
	 *
	 * @param newValue The new angular extent in degrees.
	 */
	public void
	setExtentAngle(double newValue);
	
	/**
	 * Returns the current angular extent for the meter display.
	 *
	 * @return The current angular extent in degrees.
	 */
	public double
	getExtentAngle();
	
	/**
	 * Sets the current value angle for the meter display. This is the angular extent of the
	 * part of the meter display that represents the meaningful part.
	 *
	 * @param newValue The new value angle in degrees.
	 */
	public void
	setValueAngle(double newValue);
	
	/**
	 * Returns the current value angle for the meter display.
	 *
	 * @return The current value angle in degrees.
	 */
	public double
	getValueAngle();
	
	/**
	 * Sets the normal value extent (angular extent of the meter region which represent normal values).
	 *
	 * @param newValue The new normal value extent angle in degrees.
	 */
	public void
	setNormalExtent(double newValue);
	
	/**
	 * Returns the current normal value extent for the meter display.
	 *
	 * @return The current normal value extent in degrees.
	 */
	public double
	getNormalExtent();
	
	/**
	 * Sets the danger value extent (angular extent of the meter region which represent danger values).
	 *
	 * @param newValue The new danger value extent angle in degrees.
	 */
	public void
	setDangerExtent(double newValue);
	
	/**
	 * Returns the current danger value extent for the meter display.
	 *
	 * @return The current danger value extent in degrees.
	 */
	public double
	getDangerExtent();
	
	/**
	 * Sets the minimum possible value for the meter.
	 *
	 * @param newValue The new minimum value.
	 */
	public void
	setMinimum(double newValue);
	
	/**
	 * Returns the current minimum value for the meter.
	 *
	 * @return The current minimum value.
	 */
	public double
	getMinimum();
	
	/**
	 * Sets the maximum possible value for the meter.
	 *
	 * @param newValue The new maximum value.
	 */
	public void
	setMaximum(double newValue);
	
	/**
	 * Returns the current maximum value for the meter.
	 *
	 * @return The current maximum value.
	 */
	public double
	getMaximum();
	
	/**
	 * Adds the specified change listener to the list of change listeners for this model.
	 *
	 * @param listener The listener to add.
	 */
	public void
	addChangeListener(ChangeListener listener);
	
	/**
	 * Removes the specified change listener from the list of change listeners for this model.
	 *
	 * @param listener The listener to remove.
	 */
	public void
	removeChangeListener(ChangeListener listener);
}
