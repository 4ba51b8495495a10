/*
 * Turns gesture callbacks into per-frame input state. The scroll, scale, press and tap callbacks
 * only write into buffer fields and set dirty flags. updateInputs runs once per frame: it moves
 * each dirty buffer into the fields the getters return, scales the values, and flips y so it
 * counts up from the bottom of screenRect. A swipe or pinch that gets no new event is zeroed once
 * sfClearDuration of frame time has passed. A registered SwipeObserver can take the swipe through
 * UpdateSwipeObserver, which then zeroes the camera swipe so the swipe is not applied twice.
 */
package com.welratec.starchart.input;

import android.util.Log;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Platform;
import com.welratec.starchart.input2.SwipeObserver;

public class InputProcessor {
	
	/**
	 * kfScrollScale turns the camera swipe into the smaller swipe vector, and kfZoomScale
	 * multiplies the summed pinch deviation. sfClearDuration is in the same units as the frameTime
	 * passed to updateInputs.
	 */
	private static final float	kfScrollScale = 0.15f,
								kfZoomScale = 100.0f,
								sfClearDuration = 0.05f;
	
	/**
	 * Holds at most one observer. Press stop and release drop it.
	 */
	private SwipeObserver	mpxRegisteredSwipeObserver;

	/**
	 * The callbacks write these buffers, and updateSwipe and updateScale copy them into the
	 * published fields and then zero them.
	 */
	private Vector2D		mxSwipeVectorBuffer;
	private CGPoint			mxSwipeCurrentPointBuffer;
	private float			mfPinchScaleBuffer;

	/**
	 * These are the published values. The getters return these objects themselves, not copies, so
	 * a held reference changes as later frames write into it.
	 */
	private CGPoint			mxScreenPushPosition,
							mxScreenTapPosition;
	private Vector2D		mxSwipeVector,
							mxCameraSwipeVector;
	private CGPoint			mxSwipeDownPoint,
							mxSwipeCurrentPoint;
	private float			mfPinchScale,
							mfTwistDeltaTheta;
	private int				miTouchCount;

	/**
	 * Each dirty flag marks a buffer that is waiting for the next updateInputs. It is cleared once
	 * that buffer has been copied.
	 */
	private boolean			mbStartedTouchThisFrame,
							mbIsTouching,
							mbScreenTapped,
							mbDirtyPress,
							mbDirtyScale,
							mbDirtyScroll,
							mbDirtyTap;

	private float			mfSwipeClearTime,
							mfPinchClearTime; // lets us automatically clear swipe events if no new events come in.

	
	
	public InputProcessor(){
		mpxRegisteredSwipeObserver = null;
		
		mxSwipeVectorBuffer = new Vector2D();
		mxSwipeCurrentPointBuffer = new CGPoint();
		mfPinchScaleBuffer = 0.0f;
		
		mxScreenPushPosition = new CGPoint();
		mxScreenTapPosition = new CGPoint();
		mxSwipeVector = new Vector2D();
		mxCameraSwipeVector = new Vector2D();
		mxSwipeDownPoint = new CGPoint();
		mxSwipeCurrentPoint = new CGPoint();
		mfPinchScale = 0.0f;
		mfTwistDeltaTheta = 0.0f;
		miTouchCount = 0;
		
		mbStartedTouchThisFrame = false;
		mbIsTouching = false;
		mbScreenTapped = false;
		mbDirtyPress = false;
		mbDirtyScale = false;
		mbDirtyScroll = false;
		mbDirtyTap = false;
		
		mfSwipeClearTime = 0.0f;
		mfPinchClearTime = 0.0f;
		
	}
	
	public CGPoint GetPushPosition(){
		return mxScreenPushPosition;
	}
	
	public CGPoint GetScreenTapPosition(){
		return mxScreenTapPosition;
	}
	
	public Vector2D GetCameraSwipeVector(){
		return mxCameraSwipeVector;
	}
	
	public CGPoint GetSwipeDownPoint(){
		return mxSwipeDownPoint;
	}
	
	public CGPoint GetSwipeCurrentPoint(){
		return mxSwipeCurrentPoint;
	}
	
	public float GetPinchScale(){
		return mfPinchScale;
	}
	
	public int GetTouchCount(){
		return miTouchCount;
	}
	
	public boolean IsTouching(){
		return mbIsTouching;
	}
	
	public boolean IsScreenTapped(){
		return mbScreenTapped;
	}
	
	public float GetTwistDelta(){
		return mfTwistDeltaTheta;
	}
	
	/**
	 * Only twist and the tap flag are reset here. Twist keeps summing until this is called, and
	 * the tap flag stays true until it is called. Swipe and pinch are cleared by their own timers.
	 */
	public void ClearAll(){
		mfTwistDeltaTheta = 0.0f;
		mbScreenTapped = false;
	}
	
	public void ClearSwipeVector(){
		mxSwipeVector.set( 0.0f, 0.0f );
	}
	
	/**
	 * Reads the started-touch flag and then clears it. A second call in the same frame returns
	 * false.
	 */
	public boolean ConsumeStartedTouchingThisFrame(){
		boolean retValue = mbStartedTouchThisFrame;
		mbStartedTouchThisFrame = false;
		return( retValue );
	}
	
	/**
	 * Unlike the other callbacks, this flips y at once. With a screen height of 800, a touch at
	 * y=100 is stored as 700.
	 */
	public void onDown(CGPoint downPoint, CGRect screenRect) {
		mbStartedTouchThisFrame = true;
		mxSwipeVectorBuffer.set(0.0f,0.0f);
		mxSwipeVector.scalarMultiply(0.0f); // Clear out any previous swipe vector, so we don't snap back to original downpoint.
		mxCameraSwipeVector.scalarMultiply(0.0f);
		mxSwipeDownPoint.set(downPoint.x, screenRect.size.height - downPoint.y);
	}
	
	public void onDoubleTap(CGPoint position) {
		
	}
	
	public void onFling(CGPoint swipeStartPosition, Vector2D direction) {
		// Flings are ignored, so they neither zoom nor scroll.
	}
	
	public void onTwist(float twistDeltaTheta) {
		mfTwistDeltaTheta += twistDeltaTheta;
	}
	
	/**
	 * The raw position is stored with y still measured from the top. updatePress flips it on the
	 * next updateInputs, so reading it earlier gives the unflipped y.
	 */
	public void onPressStart(CGPoint pushPosition) {
		mxScreenPushPosition.x = pushPosition.x;
		mxScreenPushPosition.y = pushPosition.y;
		mbDirtyPress = true;
		miTouchCount = 1;
	}
	
	public void onPressStop() {
		mbIsTouching = false;
		UnRegisterSwipeObserver();
		miTouchCount = 0;
	}
	
	/**
	 * Each event adds its deviation from 1, so events of 1.05 and 0.98 sum to 0.03. updateScale
	 * then publishes this as 3.
	 */
	public void onScale(CGPoint focusPoint, float scale) {
		mfPinchScaleBuffer += scale - 1.0f;
		// The flag is true only if no touch was already active. This can overwrite a true set by
		// onDown in the same frame.
		mbStartedTouchThisFrame = !mbIsTouching;
		mbDirtyScale = true;
		miTouchCount = 2;
	}
	
	/**
	 * Distances add up across all scroll events in a frame, while only the latest current point is
	 * kept.
	 */
	public void onScroll(CGPoint downPoint, CGPoint currentPoint, Vector2D distance) {
		mxSwipeVectorBuffer.x += distance.x;
		mxSwipeVectorBuffer.y += distance.y;
		mxSwipeCurrentPointBuffer.set(currentPoint.x, currentPoint.y);
		
		mbStartedTouchThisFrame = !mbIsTouching;
		mbDirtyScroll = true;
		
		miTouchCount = 1;
		
	}
	
	/**
	 * A tap sets the touch count to 0, the same as a release.
	 */
	public void onTap(CGPoint tapPosition) {
		Log.v( "InputProcessor", "onTap" );
		
		mxScreenTapPosition.x = tapPosition.x;
		mxScreenTapPosition.y = tapPosition.y;
		mbDirtyTap = true;
		miTouchCount = 0;
		
	}
	
	public void onRelease() {
		mbIsTouching = false;
		UnRegisterSwipeObserver();
		miTouchCount = 0;
	}

	/**
	 * The sub-updates share no values, so their order does not matter. Call this after the frame's
	 * callbacks and before reading the getters.
	 */
	public void updateInputs(CGRect screenRect, float screenOrientation, float frameTime){
	
		// The flag is left set here; ConsumeStartedTouchingThisFrame clears it.
		if( mbStartedTouchThisFrame ){
			mbIsTouching = true;
		}
		
		updatePress( screenRect );
		updateScale( frameTime );
		updateSwipe( screenRect, frameTime );
		updateTap( screenRect );
	}
	
	private void updatePress(CGRect screenRect){
		
		if( mbDirtyPress ){
			mxScreenPushPosition.y = screenRect.size.height - mxScreenPushPosition.y;
			mbDirtyPress = false;
		}

	}
	
	
	private void updateScale(float frameTime){
		if( mbDirtyScale ){
			// A summed deviation of 0.05 gives a pinch scale of 5.
			mfPinchScale = mfPinchScaleBuffer * kfZoomScale;
			
			mfPinchScaleBuffer = 0.0f;
			mbDirtyScale = false;
			mfPinchClearTime = 0.0f;
		}
		else{
			// If there is no new scale event and we are touching the screen,
			// clear the scale once sfClearDuration has passed:
			if( mbIsTouching ){
				// This counter runs only while touching. After a release with no new scale event,
				// the last pinch scale is kept. At a frameTime of 0.016, the scale clears on the
				// fourth quiet frame, since 0.064 > 0.05 but 0.048 is not.
				mfPinchClearTime += frameTime;
				if( mfPinchClearTime > sfClearDuration ){
					mfPinchScale = 0.0f;
				}
			}
		
		}
		
	}
	
	
	private void updateSwipe(CGRect screenRect, float frameTime){
		if( mbDirtyScroll ){
			
			// On these two platforms the frame's summed distance is halved before both vectors are
			// derived from it.
			if( Platform.isNook() || Platform.isKindleFire() ){
				mxSwipeVectorBuffer.scalarDivide( 2.0f );
			}
			
			// The camera gets the unscaled sum. For scrolls of (10,4) and (6,0), the camera vector
			// is (16,4) and the swipe vector is (2.4,0.6).
			mxCameraSwipeVector.set( mxSwipeVectorBuffer.x, mxSwipeVectorBuffer.y );
			mxSwipeVectorBuffer.scalarMultiply( kfScrollScale );
			mxSwipeCurrentPointBuffer.y = screenRect.size.height - mxSwipeCurrentPointBuffer.y;
			
			mxSwipeVector.set(mxSwipeVectorBuffer.x, mxSwipeVectorBuffer.y);
			mxSwipeCurrentPoint.set(mxSwipeCurrentPointBuffer.x, mxSwipeCurrentPointBuffer.y);
			
			// Zeroing the buffers makes the next frame's scroll events start from nothing instead
			// of adding to this frame's.
			mxSwipeVectorBuffer.set(0.0f,0.0f);
			mxSwipeCurrentPointBuffer.set(0.0f,0.0f);
			
			mbDirtyScroll = false;
			
			// Initialise for checking against sfClearDuration:
			mfSwipeClearTime = 0.0f;
		}
		else{
			// No new scroll event: clear the swipe once sfClearDuration has passed.
			mfSwipeClearTime += frameTime;
			// Unlike the pinch timer, this one runs whether or not a touch is active.
			if( mfSwipeClearTime > sfClearDuration ){
				mxSwipeVector.scalarMultiply(0.0f); // Clear out any previous swipe vector, so we don't snap back to original downpoint.
				mxCameraSwipeVector.scalarMultiply(0.0f);
			}
		}
		
	}
	
	private void updateTap(CGRect screenRect){
		if( mbDirtyTap ){
			// The same y flip as the press position. mbScreenTapped stays true until ClearAll.
			mxScreenTapPosition.y = screenRect.size.height - mxScreenTapPosition.y;
			mbScreenTapped = true;
			mbDirtyTap = false;
		}
		
	}
	
	/**
	 * A null argument is ignored, so it never unregisters. Use UnRegisterSwipeObserver for that.
	 */
	public void RegisterSwipeObserver(SwipeObserver swipeObserver){
		if(swipeObserver != null){
			mpxRegisteredSwipeObserver = swipeObserver;
		}
	}
	
	public void UnRegisterSwipeObserver(){
		if(mpxRegisteredSwipeObserver != null){
			mpxRegisteredSwipeObserver = null;
		}
	}
	
	/**
	 * Call this after updateInputs so the observer sees this frame's swipe. Any
	 * GetCameraSwipeVector read after it returns zero while an observer is registered.
	 */
	public void UpdateSwipeObserver(CGRect screenRect){
		if(mpxRegisteredSwipeObserver != null){
			mpxRegisteredSwipeObserver.HandleSwipe(screenRect, mxSwipeDownPoint, mxSwipeCurrentPoint, mxSwipeVector);
			// The observer has handled the swipe, so the camera shouldn't also move.
			mxCameraSwipeVector.set(0.0f,0.0f);
		}
	}
	
}
