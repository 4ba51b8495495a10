/*
 * Two-state image button. It records the center it was last drawn at and tests taps against a
 * circle around that point. setOn keeps the hit radius equal to half the diagonal of the current
 * state's image, so each toggle can change the radius, and getWidth and getHeight also follow the
 * current image.
 */
package com.welratec.starchart;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.Texture2D;

public class DataBoxButton 
{
	private CGPoint position;
	private DataBoxButtonType type;
	private boolean on;
	/**
	 * Hit radius, recomputed by every setOn call.
	 */
	private float threshold = 1.0f;
	private float thresholdFactor = 1.0f;
	private Texture2D onImage;
	private Texture2D offImage;
	private boolean enabled;
	
	public enum DataBoxButtonType 
	{
		CLOSE, LOCKON, ZOOM, TRAVEL_TO, GO_HOME, HIDE;
	}
	
	public DataBoxButton(DataBoxButtonType type, Texture2D on, Texture2D off) {
		this.type = type;
		position = new CGPoint();
		this.on = false;
		onImage = on;
		offImage = off;
		enabled = true;
		
		// Computes the initial hit radius from the off image.
		this.setOn(false);
	}
	
	public DataBoxButton(DataBoxButtonType type, Texture2D image) {
		this(type, image, image);
	}
	
	public CGPoint getPosition() {
		return position;
	}
	
	/**
	 * Hit test against a circle whose radius is half the diagonal of the current image, times the
	 * threshold factor. A hit also toggles the state, so each call can change it.
	 */
	public boolean isPressed(CGPoint tapPoint) {
		// position is the center from the last draw; before any draw it is a fresh CGPoint.
		float xDiff = tapPoint.x - position.x;
		float yDiff = tapPoint.y - position.y;
		
		float tapOffset = (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
		
		boolean insideArea = Math.abs(tapOffset) <= Math.abs(threshold * thresholdFactor);
		
		if (insideArea) {
			this.setOn(!on);
		}
		
		return insideArea;
	}
	
	public boolean isOn() {
		return on;
	}
	
	/**
	 * Example: a 40x30 image gives half sizes 20 and 15, so the radius is 25. The radius uses the
	 * texture's pixel size, not the density-scaled drawn size.
	 */
	public void setOn(boolean on) {
		this.on = on;
		float w = onImage.width;
		float h = onImage.height;
		
		if (!on) {
			w = offImage.width;
			h = offImage.height;
		}
		w /= 2;
		h /= 2;
		threshold = (float)Math.sqrt(w * w + h * h);
	}
	
	public void draw(CGPoint point, float rotation) {
		// Recording the point here is what lets isPressed test against where the button actually
		// appeared.
		position = new CGPoint(point.x, point.y);
		
		if (on) {
			onImage.drawCentredAtPoint(position, rotation, (1.0f / StarChartBase.getScreenDensity()));
		} else {
			offImage.drawCentredAtPoint(position, rotation, (1.0f / StarChartBase.getScreenDensity()));
		}
	}

	public DataBoxButtonType getType() {
		return type;
	}
	
	/**
	 * Returns the texture width for the current state, without density scaling.
	 */
	public int getWidth() {
		if (on) {
			return onImage.width;
		} else {
			return offImage.width;
		}
	}
	
	public int getHeight() {
		if (on) {
			return onImage.height;
		} else {
			return offImage.height;
		}
	}
	
	/**
	 * Factors below 1 are ignored, so the hit circle can only be widened.
	 */
	public void setThresholdFactor(float newFactor) {
		if (newFactor >= 1.0f) {
			thresholdFactor = newFactor;
		}
	}
	
	public float getThresholdFactor() {
		return thresholdFactor;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
