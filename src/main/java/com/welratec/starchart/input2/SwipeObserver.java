/*
 * Callback that receives a swipe in place of the camera: the screen rectangle, the touch-down
 * point, the current point and the swipe vector.
 */
package com.welratec.starchart.input2;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;

/**
 * Takes a swipe instead of the camera while registered with InputProcessor. Points are measured
 * from the bottom of the screen.
 */
public interface SwipeObserver {
	void HandleSwipe(CGRect screenRect, CGPoint swipeDownPoint, CGPoint swipeCurrentPoint, Vector2D swipeVector);
}
