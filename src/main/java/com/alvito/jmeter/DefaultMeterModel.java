/*
 * Keeps a radial meter's start and extent angles, value angle, normal and danger extents and value
 * range as plain fields, and after every setter tells each registered ChangeListener. Setters
 * neither check ranges nor compare with the old value, so storing an unchanged value still fires,
 * and a listener such as JMeter repaints on every call.
 */
package com.alvito.jmeter;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The default <CODE>MeterModel</CODE>: it holds the meter's angles and value range, and tells its
 * change listeners of each change.
 */
public class DefaultMeterModel implements MeterModel {

	protected double startAngle;
	protected double extentAngle;
	protected double valueAngle;
	protected double normalExtent;
	protected double dangerExtent;
	protected double minimum;
	protected double maximum;
	protected EventListenerList listenerList = new EventListenerList();

	public void setStartAngle(double newValue) {
		startAngle = newValue;
		fireStateChanged();
	}

	public double getStartAngle() {
		return startAngle;
	}

	public void setExtentAngle(double newValue) {
		extentAngle = newValue;
		fireStateChanged();
	}

	public double getExtentAngle() {
		return extentAngle;
	}

	public void setValueAngle(double newValue) {
		valueAngle = newValue;
		fireStateChanged();
	}

	public double getValueAngle() {
		return valueAngle;
	}

	public void setNormalExtent(double newValue) {
		normalExtent = newValue;
		fireStateChanged();
	}

	public double getNormalExtent() {
		return normalExtent;
	}

	public void setDangerExtent(double newValue) {
		dangerExtent = newValue;
		fireStateChanged();
	}

	public double getDangerExtent() {
		return dangerExtent;
	}

	public void setMinimum(double newValue) {
		minimum = newValue;
		fireStateChanged();
	}

	public double getMinimum() {
		return minimum;
	}

	public void setMaximum(double newValue) {
		maximum = newValue;
		fireStateChanged();
	}

	public double getMaximum() {
		return maximum;
	}

	/**
	 * EventListenerList does no duplicate check, so a listener added twice hears each change
	 * twice.
	 */
	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * One event with this model as its source is shared by all listeners, and getListeners returns
	 * a new typed array, so a listener added or removed inside the loop does not change who hears
	 * this change.
	 */
	protected void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].stateChanged(event);
		}
	}
}
