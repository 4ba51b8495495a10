// Stand-in for the maker's GL surface view (com.welratec.android.opengl.BlissSurfaceView). It is a
// plain View, not a GLSurfaceView (whose onResume needs a GL thread): between onResume and onPause
// it calls its renderer once a frame on the main looper, and it turns touches into the renderer's
// gesture callbacks with Android's GestureDetector and ScaleGestureDetector.
package com.welratec.android.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class BlissSurfaceView extends View {

   /// What the view drives: frames, size changes and gestures (points in view pixels, y down).
   public interface Renderer {
      void onSurfaceChanged(int width, int height);
      void onDrawFrame();
      void onDown(CGPoint downPoint);
      void onTap(CGPoint tapPosition);
      void onDoubleTap(CGPoint position);
      void onScroll(CGPoint downPoint, CGPoint currentPoint, Vector2D distance);
      void onFling(CGPoint swipeStartPosition, Vector2D direction);
      void onScale(CGPoint focusPoint, float scale);
      void onPressStart(CGPoint pushPosition);
      void onPressStop();
      void onRelease();
   }

   private static final long FRAME_MILLIS = 16;

   private final Renderer renderer;
   private final float density;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final GestureDetector gestureDetector;
   private final ScaleGestureDetector scaleDetector;
   private boolean running;
   private boolean pressing;
   private boolean fineScrolling = true;
   private boolean preserveEGLContextOnPause;

   private final Runnable frame = new Runnable() {
      public void run() {
         if (running) {
            renderer.onDrawFrame();
            handler.postDelayed(this, FRAME_MILLIS);
         }
      }
   };

   /// The four flags configure the maker's GL surface; a plain View has none, so they are not used.
   public BlissSurfaceView(Context context, Renderer renderer, float density, boolean a, boolean b,
         boolean c2, boolean d) {
      super(context);
      this.renderer = renderer;
      this.density = density;
      gestureDetector = new GestureDetector(context, new Gestures(), handler);
      scaleDetector = new ScaleGestureDetector(context, new Pinches(), handler);
   }

   public void onResume() {
      if (!running) {
         running = true;
         handler.post(frame);
      }
   }

   public void onPause() {
      running = false;
      handler.removeCallbacks(frame);
   }

   /// Kept for the caller; there is no EGL context to keep here.
   public void setPreserveEGLContextOnPause(boolean preserve) {
      preserveEGLContextOnPause = preserve;
   }

   /// With fine scrolling off, scroll distances move in whole density-independent pixels.
   public void setFineScrolling(boolean fine) {
      fineScrolling = fine;
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      renderer.onSurfaceChanged(w, h);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      int action = event.getActionMasked();
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
         pressing = false;
         renderer.onRelease();
      }
      return true;
   }

   private static CGPoint pointOf(MotionEvent event) {
      return new CGPoint(event.getX(), event.getY());
   }

   private float scrollDistance(float distance) {
      return fineScrolling ? distance : Math.round(distance / density) * density;
   }

   private void stopPress() {
      if (pressing) {
         pressing = false;
         renderer.onPressStop();
      }
   }

   private class Gestures extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onDown(MotionEvent e) {
         renderer.onDown(pointOf(e));
         return true;
      }

      @Override
      public void onShowPress(MotionEvent e) {
         pressing = true;
         renderer.onPressStart(pointOf(e));
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
         renderer.onTap(pointOf(e));
         return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
         renderer.onDoubleTap(pointOf(e));
         return true;
      }

      @Override
      public boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY) {
         if (scaleDetector.isInProgress()) {
            return false;
         }
         stopPress();
         CGPoint downPoint = down != null ? pointOf(down) : pointOf(current);
         renderer.onScroll(downPoint, pointOf(current),
               new Vector2D(scrollDistance(distanceX), scrollDistance(distanceY)));
         return true;
      }

      @Override
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
         renderer.onFling(pointOf(start != null ? start : end), new Vector2D(velocityX, velocityY));
         return true;
      }
   }

   private class Pinches extends ScaleGestureDetector.SimpleOnScaleGestureListener {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
         stopPress();
         renderer.onScale(new CGPoint(detector.getFocusX(), detector.getFocusY()), detector.getScaleFactor());
         return true;
      }
   }
}
