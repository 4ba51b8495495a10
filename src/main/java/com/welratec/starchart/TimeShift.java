/*
 * Draws an OpenGL vertical scroll bar for choosing one date or time component (day of month,
 * month, year, hour or minute) and writes the chosen values into the calendar manager's time.
 * update turns drags and a decaying fling velocity into a pixel offset for the edited component
 * and steps the number opacity. drawBar reads that offset, slides the bar in or out, and converts
 * the offset into whole value steps that it applies to the calendar. It then draws two arrows and
 * a fading column of numbers. setTimeShiftEnabled and setEnabledFromJD start the slide and force a
 * re-seed from the current time on the next draw; setEnabledFromJD also stores a static offset
 * that this seed applies.
 */
package com.welratec.starchart;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.util.Log;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Color;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Extensions;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vertex3D;
import com.welratec.android.opengl.shaders.PolygonUniformColorShader;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.CalendarManager;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimeShift {

	private int timeShiftTransitionMax = 8;			// How many frames to transition between on/off

	/**
	 * Bar width in pixels, scaled like a 48-point font; it also scales the arrow x coordinates.
	 */
	private int						timeShiftBarWidth = (int)AndroidUIManager.getActualFontSize(48);
	private int                     timeShiftTopBarExtendHeight = 16;

	/**
	 * Height of one number row in pixels; pixel offsets divided by it give value steps, so 96 px
	 * with a 48 px step is two steps.
	 */
	private int yStep = (int)AndroidUIManager.getActualFontSize(48);
	/**
	 * Clock and accumulator for update's fade timer; elapsedTime collects milliseconds and is
	 * spent in 50 ms steps.
	 */
	private long fpsStartTime;
	private long fpsEndTime;
	private boolean fpsInitialized;
	private double elapsedTime;
	/**
	 * Count of editable components, and the length of every per-component array below.
	 */
	private int maxTextElements = 5;
	/**
	 * Upper limit on number rows drawn in one frame.
	 */
	private int maxScrollElements = 24;
	/**
	 * Velocity magnitude below which update still adds the frame-to-frame drag difference to the
	 * fling.
	 */
	private float maxScrollSpeed = 5;
	/**
	 * Index of the component being scrolled: 0 day of month, 1 month, 2 year, 3 hours, 4 minutes.
	 * It indexes five-element arrays, so it must stay within 0 to 4.
	 */
	private int componentToEdit;
	int shift = 0;
	/**
	 * Sign of the last scroll from update; drawBar uses it to brighten one arrow and then resets
	 * it to 0.
	 */
	private int arrowScrollDirection;
	private int selectedValue;

	/**
	 * Scroll position of each component in pixels, written by update and read by drawBar.
	 */
	private float[] timeScrollPixelOffset;
	private float[] timeScrollPixelOffsetCache;
	private float timeScrollPixelCache;
	/**
	 * Whole-step offset seen on the previous drawn frame, shared by all components.
	 */
	private int wholeOffsetCache;
	/**
	 * Whole-step value of each component, taken from its pixel offset.
	 */
	private int[] componentOffsets;
	private int[] componentOffsetsCache;
	private Typeface typeface;
	CGPoint numberDrawPoint = new CGPoint();
	CGRect glowRect = new CGRect(0, 0, 0, 0);

	private CGSize barSize;
	private CGPoint topBarPosition;
	private CGRect topBarRect;
	private static final int kiMillisecsIn1Second = 1000;

	private int timeShiftTransitionCount;
	public boolean timeShiftMode;
	private boolean firstDraw;
	private float[] mvpMatrixF = new float[16];

	private Paint textPaint;
	private ArrayList<TextElement> textElements;
	private ArrayList<TextElement> scrollElements;
	private CustomText text;

	private float velocity;
	private boolean freeze;

	private CGRect scrollBarRect;

	private Vertex3D[] arrowVerticesShape;
	private Vertex3D[] arrowVertices;

	/**
	 * Static, so an offset requested through setEnabledFromJD is seen by any instance on its next
	 * first draw.
	 */
	private static boolean sbAdjustInitialTime = false;
	private static Map<TimeUnit,Long> sInitialTimeOffset;

	/**
	 * Target values in the same index order, plus index 5; drawBar copies them into the calendar.
	 */
	private int[] components;
	/**
	 * Fade level of the numbers from 0 to 1, stepped by update.
	 */
	float opacity = 0;

	Color color = new Color(0,0,0,0);
	/**
	 * Native float buffer the arrows are drawn from; built once here and overwritten in place each
	 * frame.
	 */
	private FloatBuffer verts;

	/**
	 * Builds the text paint, arrow geometry and per-component arrays; the bar starts hidden,
	 * editing minutes, with zero offsets.
	 */
	public TimeShift(Typeface typeface, CGRect scrollBar) {

		this.typeface = typeface;
		timeShiftTransitionCount = 0;
		timeShiftMode = false;
		componentToEdit = 4;		// Minutes
		velocity = 0;

		textPaint = new Paint();
		textPaint.setTypeface(this.typeface);
		textPaint.setTextSize(AndroidUIManager.getActualFontSize(12));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);

		textElements = new ArrayList<TextElement>();
		scrollElements = new ArrayList<TextElement>();

		int[] elements = new int[this.maxTextElements];
		elements[0] = 2;		// Day of Month
		elements[1] = 2;		// Month
		elements[2] = 4;		// Year
		elements[3] = 2;		// Hours
		elements[4] = 2;		// Minutes

		for (int i=0; i<elements.length; i++) {
			TextElement e = new TextElement( AndroidUIManager.getActualFontSize(8) );
			textElements.add(i, e);
		}

		for (int i=0; i<this.maxScrollElements; i++) {
			TextElement e = new TextElement( AndroidUIManager.getActualFontSize(8) );
			scrollElements.add(i, e);
		}

		// Two triangles in unit bar space: vertices 0 to 2 point up with the apex at y 1, and
		// vertices 3 to 5 point down with the apex at y -1. The Shape copy stays as the template,
		// and the other copy is rescaled each frame.
		arrowVerticesShape = new Vertex3D[6];
		arrowVertices = new Vertex3D[6];

		arrowVertices[0] = new Vertex3D(0.5f, 1.0f, 0);
		arrowVertices[1] = new Vertex3D(0.2f, 0.0f, 0);
		arrowVertices[2] = new Vertex3D(0.8f, 0.0f, 0);

		arrowVertices[3] = new Vertex3D(0.8f, 0.0f, 0);
		arrowVertices[4] = new Vertex3D(0.2f, 0.0f, 0);
		arrowVertices[5] = new Vertex3D(0.5f, -1.0f, 0);

		arrowVerticesShape[0] = new Vertex3D(0.5f, 1.0f, 0);
		arrowVerticesShape[1] = new Vertex3D(0.2f, 0.0f, 0);
		arrowVerticesShape[2] = new Vertex3D(0.8f, 0.0f, 0);

		arrowVerticesShape[3] = new Vertex3D(0.8f, 0.0f, 0);
		arrowVerticesShape[4] = new Vertex3D(0.2f, 0.0f, 0);
		arrowVerticesShape[5] = new Vertex3D(0.5f, -1.0f, 0);

		firstDraw = true;

		this.timeScrollPixelOffset = new float[this.maxTextElements];
		this.timeScrollPixelOffsetCache = new float[this.maxTextElements];
		this.componentOffsets = new int[this.maxTextElements];
		this.componentOffsetsCache = new int[this.maxTextElements];

		components = new int[6];

		text = new CustomText(textPaint);

		// The rectangle is kept by reference; drawBar resizes and moves it each frame.
		scrollBarRect = scrollBar;
		this.selectedValue =0;


		  verts = Vertex3D.arrayToFloatBuffer(arrowVertices);

	}




	public void drawBar(CalendarManager calendarManager, float timeShiftBarX, float timeShiftTopBarYExtend, CGPoint timeButtonPosition, CGSize viewportSize, float timeButtonWidth, boolean isRotating, Texture2D glow, int orientation) {

		float componentOffset;

		// The passed size object's height is reduced in place, so the caller's object changes and
		// every value below uses the reduced height.
		viewportSize.height-=AndroidUIManager.GetActionBarHeight();
		// Bar geometry is computed once, from the first viewport seen.
		if (barSize == null)
		{
			barSize = new CGSize(viewportSize.width, AndroidUIManager.getActualFontSize(34));
			topBarPosition = new CGPoint(0, viewportSize.height - (AndroidUIManager.getActualFontSize(34)) - AndroidUIManager.GetActionBarHeight( ));
			topBarRect = new CGRect(topBarPosition.x, topBarPosition.y, barSize.width, barSize.height);
		}

		Bliss.glColor4f(0,0,0,0.5f* opacity);
		Bliss.glColor4f(0,0,0,0);

		int timeButtonX = (int)(viewportSize.width - timeButtonWidth); 

		// While the bar is hidden and no slide is running, only the top bar bookkeeping below
		// runs.
		if (timeShiftTransitionCount > 0 || timeShiftMode) {

			float timeShiftBarX1;

			if (timeShiftTransitionCount > 0)
			{

				// setTimeShiftEnabled starts the count at 1 and each frame adds one. With a
				// maximum of 8, the slide spans seven frames with fractions 1/8 to 7/8, and count
				// 4 passes 0.5.
				float fraction = (float) timeShiftTransitionCount / timeShiftTransitionMax;

				float x1;
				float x2;
				if (this.timeShiftMode) {

					x1 = viewportSize.width;
					x2 = viewportSize.width - timeShiftBarWidth;

				} else {
					x1 = viewportSize.width - timeShiftBarWidth;
					x2 = viewportSize.width;
				}

				timeShiftBarX1 = Extensions.cosineInterpolate2D(fraction, x1, x2);

				timeShiftTransitionCount++;

				// At the maximum the slide ends. When hiding, the bar sits at the viewport's right
				// edge for this last frame, and the next frame skips the drawing block.
				if (timeShiftTransitionCount == timeShiftTransitionMax)
				{
					timeShiftTransitionCount = 0;

					if (!this.timeShiftMode)
						timeShiftBarX1 = viewportSize.width;
				}
			}
			else
			{
				// Fully shown: the bar rests one bar width from the right edge.
				timeShiftBarX1 = viewportSize.width - timeShiftBarWidth;
				timeShiftTopBarYExtend = timeShiftTopBarExtendHeight;
				timeButtonX = 0;
			}



			// A wider rectangle is drawn while rotating.
			if(!isRotating){
				scrollBarRect.size.width = AndroidUIManager.getActualFontSize(48);
			}else{
				scrollBarRect.size.width = AndroidUIManager.getActualFontSize(200);
			}
			// An orientation of 180 or -180 scales the 34-point bar offset by 1.5, both in this
			// height and in the arrow positions below.
			float rotationModifier = (float)((orientation== 180|| orientation==-180) ? 1.5 : 1.0);
			scrollBarRect.size.height = viewportSize.height - (rotationModifier*AndroidUIManager.getActualFontSize(34)-1);
			scrollBarRect.origin.x = timeShiftBarX1;

			Graphics.drawRect(scrollBarRect,true);

			// Vertical reference point: half the viewport height less two bar heights.
			int halfDown = (int)((viewportSize.height/2)-(AndroidUIManager.getActualFontSize(34)*2));

			float scrollBarHeight = viewportSize.height - AndroidUIManager.getActualFontSize(40);

			Calendar time = calendarManager.getLocalTime();

			//
			// First Draw Initialisation (centre bar on current time)
			//

			if (this.firstDraw == true)
			{
				// Centre the component in the offset array

				float pixelInset = this.yStep/2;

				for (int i=0; i<this.maxTextElements; i++)
					this.timeScrollPixelOffset[i] = pixelInset;

				this.firstDraw = false;


				// Seeds every component from the current local time and sets its pixel offset to
				// value times row height. For minute 30 with a 48 px step the offset is 1440, and
				// dividing back gives 30.
				this.components[2] = this.componentOffsets[2] = time.get(Calendar.YEAR);
				this.components[1] = this.componentOffsets[1] = time.get(Calendar.MONTH);
				this.components[0] = this.componentOffsets[0] = time.get(Calendar.DAY_OF_MONTH);
				this.components[3] = this.componentOffsets[3] = time.get(Calendar.HOUR_OF_DAY);
				this.components[4] = this.componentOffsets[4] = time.get(Calendar.MINUTE);

				for (int i=0; i<this.maxTextElements; i++)
					this.timeScrollPixelOffset[i] = this.components[i] * this.yStep;



				// Adds the stored day, hour and minute offset from setEnabledFromJD. Results may
				// pass their ranges, for example minute 50 plus 20 gives 70, and the calendar adds
				// below carry the surplus into larger fields. Unboxing needs the map to hold all
				// three units.
				if(sbAdjustInitialTime){
					this.components[0] = (int) (this.components[0] + sInitialTimeOffset.get(TimeUnit.DAYS));
					this.components[3] = (int) (this.components[3] + sInitialTimeOffset.get(TimeUnit.HOURS));
					this.components[4] = (int) (this.components[4]+ sInitialTimeOffset.get(TimeUnit.MINUTES));
					this.componentOffsets[0] = this.components[0];
					this.componentOffsets[3] = this.components[3];
					this.componentOffsets[4] = this.components[4];
					this.timeScrollPixelOffset[0] = this.components[0] * this.yStep;
					this.timeScrollPixelOffset[3] = this.components[3] * this.yStep;
					this.timeScrollPixelOffset[4] = this.components[4] * this.yStep;

				}

			}


			// Calculate element scroll offsets
			Log.v("TimeShift", "componentOffsets[0] = "+componentOffsets[0]);

			int rangeMin = 0;
			int rangeMax = 0;
			int previousRangeMax = 0;
			int firstValue = 0;

			// Sets the valid range and the currently selected value from the calendar. For days,
			// the previous month's length is also kept so that wrapped rows below 1 show that
			// month's last days. In January the month passed is -1, which getDaysInMonth treats as
			// December.
			switch (this.componentToEdit)
			{
				case 0:		// Day of Month
					rangeMin = 1;
					this.selectedValue = time.get(Calendar.DAY_OF_MONTH);
					rangeMax = this.getDaysInMonth(time.get(Calendar.MONTH), time);
					previousRangeMax = this.getDaysInMonth(time.get(Calendar.MONTH)-1, time);
					break;

				case 1:		// Month
					rangeMin = 0;
					rangeMax = 11;
					previousRangeMax = rangeMax;
					this.selectedValue = time.get(Calendar.MONTH);
					break;

				case 2:		// Year
					rangeMin = -9998;
					rangeMax = 9999;
					previousRangeMax = rangeMax;
					this.selectedValue = time.get(Calendar.YEAR);

					break;

				case 3:		// Hours
					rangeMin = 0;
					rangeMax = 23;
					previousRangeMax = rangeMax;
					this.selectedValue = time.get(Calendar.HOUR_OF_DAY);
					break;

				case 4:		// Minutes
					rangeMin = 0;
					rangeMax = 59;
					previousRangeMax = rangeMax;
					this.selectedValue = time.get(Calendar.MINUTE);
					break;

			}

			//Number of elements which need to be drawn.
			int arrayCount = (int)(scrollBarHeight/this.yStep);

			// Example: a bar height of 1000 with a 48 px step gives 20 rows; taller bars are
			// capped at 24.
			if (arrayCount>this.maxScrollElements)
				arrayCount = this.maxScrollElements;

			//Start value chosen so the selected value lies in the middle of all elements
			firstValue = this.selectedValue - (arrayCount/2);

			//Calculate the point we start drawing from
			int startPoint = halfDown + ((this.yStep * arrayCount)/2 );

			//Scroll offset measured in elements
			componentOffset = (this.timeScrollPixelOffset[this.componentToEdit]/this.yStep);


			// A cast truncates toward zero, so negative offsets with a fraction are stepped down one.
			// For -10 px with yStep 48 that gives -1 rather than 0; -96 px stays -2.
			int valueShift = (int)componentOffset;
			if (componentOffset < valueShift)
				valueShift--;

			// Only the change in whole steps since the previous frame moves the first row. The
			// leftover fraction, from 0 up to but not including 1, shifts the start point by that
			// part of yStep. Example: 1460 px with a 48 px step is 30 whole steps plus 20/48, so
			// 20 px is added to the start point.
			int arrayShift = valueShift - wholeOffsetCache;
			firstValue += arrayShift;

			wholeOffsetCache = valueShift;
			componentOffset-=valueShift;


			startPoint = (int)(startPoint + (this.yStep * componentOffset));


			// Values are written back only when no slide is running. With freeze on, the stored
			// components are reused, and the scroll offsets do not reach the calendar.
			if (this.timeShiftTransitionCount == 0)
			{
				this.componentOffsets[this.componentToEdit] = valueShift;
				int[] newComponents = new int[6];
				if (this.freeze)
				{
					for (int j=0; j< 6; j++)
						newComponents[j] = this.components[j];
				} 
				else
				{

					for (int i=0; i<this.maxTextElements; i++)
						this.components[i] = this.componentOffsets[i];

					this.components[5] = 1;

					for (int i=0; i< 6; i++)
						newComponents[i] = this.components[i];
				}

				// Index 0: day of month, 1: month, 2: year, 3: hours, 4: minutes
				if (newComponents[2] > 9999)
				{
					// Reaching a year limit also stops any fling.
					this.velocity = 0;
					newComponents[2] = 9999;
				} 
				else if (newComponents[2] < -9998)
				{
					this.velocity = 0;
					newComponents[2] = -9998;
				}

				// Each field moves by the difference between its target and current value, largest
				// unit first, so overflow carries. Target minute 70 with current minute 10 adds
				// 60, giving minute 10 of the next hour. Day follows month because a month add can
				// clamp the day: January 31 plus one month is February 28 in a common year, so a
				// target day of 31 then adds 3 and lands on March 3.
				time.add(Calendar.YEAR,(newComponents[2] - time.get(Calendar.YEAR)));
				time.add(Calendar.MONTH,(newComponents[1] - time.get(Calendar.MONTH)));
				time.add(Calendar.DAY_OF_MONTH,(newComponents[0] - time.get(Calendar.DAY_OF_MONTH)));
				time.add(Calendar.HOUR_OF_DAY,(newComponents[3] - time.get(Calendar.HOUR_OF_DAY)));
				time.add(Calendar.MINUTE,(newComponents[4] - time.get(Calendar.MINUTE)));

				// Years below 1 are shown as BC.
				if (newComponents[2] < 1)
					time.set(Calendar.ERA, GregorianCalendar.BC);
				else
					time.set(Calendar.ERA, GregorianCalendar.AD);




				for (int i=0; i<this.maxTextElements; i++)
				{
					this.componentOffsetsCache[i] = this.componentOffsets[i];
					this.timeScrollPixelOffsetCache[i] = this.timeScrollPixelOffset[i];
				}

				// The same instant is also stored in the manager's utc calendar.
				calendarManager.utc.setTime(time.getTime());
			}
			// Fixed-function path: lighting is turned off so the arrows take the flat colour.
			if(!Bliss.supportsShaders()){
				if(Light.isLightingEnabled())
					GLES10.glDisable(GLES10.GL_LIGHTING);
			}

			// Scales the unit triangles into the bar. x spans 0.2 to 0.8 of the bar width from its
			// left edge, and each apex reaches half the usable height above or below the
			// reference. The lower triangle's height loses twice a 40-point size. The half-row
			// offsets put the two bases one row apart around the centre.
			for (int i=0; i<arrowVerticesShape.length; i++) {
				arrowVertices[i].x = (arrowVerticesShape[i].x * timeShiftBarWidth) + (timeShiftBarX1);
				int yOffset = (i<3) ? yStep/2 : -yStep/2;
				float topOffset = (i<3) ? 0 : (AndroidUIManager.getActualFontSize(40)*2);
				arrowVertices[i].y = yOffset+halfDown+((arrowVerticesShape[i].y * ((scrollBarHeight -topOffset) ))/2) + (rotationModifier*AndroidUIManager.getActualFontSize(34));
				// The buffer holds x, y, z per vertex, as glVertexPointer reads it.
				verts.put(i*3, arrowVertices[i].x).put(i*3+1, arrowVertices[i].y);
			}
			if(!Bliss.supportsShaders()){
				// The up arrow gets the higher alpha value, 130 against 50, only when the last
				// scroll was negative, and the down arrow below only when it was positive. With
				// direction 0, both arrows stay dim.
				if(this.arrowScrollDirection>=0){//up
					color.set((short)100,(short)100,(short)100,(short)50);
					Graphics.setColor(color);
				}else{
					color.set((short)100,(short)100,(short)100,(short)130);
					Graphics.setColor(color);
				}
				// Both triangles share one buffer: the first draw uses vertices 0 to 2, the second
				// uses 3 to 5.
				GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, verts);
				GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 0, 3);
	
	
				if(this.arrowScrollDirection<=0){//down
					color.set((short)100,(short)100,(short)100,(short)50);
					Graphics.setColor(color);
				}else{
					color.set((short)100,(short)100,(short)100,(short)130);
					Graphics.setColor(color);
				}
				GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, verts);
				GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 3, 3);
			}else{
				// Shader path: the same two draws, using the current model-view-projection matrix.
				Graphics.getMVPMatrix(mvpMatrixF);
				if(this.arrowScrollDirection>=0){//up
					color.set((short)100,(short)100,(short)100,(short)50);
					Graphics.setColor(color);
				}else{
					color.set((short)100,(short)100,(short)100,(short)130);
					Graphics.setColor(color);
				}
				PolygonUniformColorShader.draw(mvpMatrixF, verts, GLES10.GL_TRIANGLES, 0, 3);
	
	
				if(this.arrowScrollDirection<=0){//down
					color.set((short)100,(short)100,(short)100,(short)50);
					Graphics.setColor(color);
				}else{
					color.set((short)100,(short)100,(short)100,(short)130);
					Graphics.setColor(color);
				}
				PolygonUniformColorShader.draw(mvpMatrixF, verts, GLES10.GL_TRIANGLES, 3, 3);
			}

			// Texturing is re-enabled for the glow and number text drawn next.
			if(!Bliss.supportsShaders()){
				GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
				GLES10.glEnable(GLES10.GL_TEXTURE_2D);
				if(Light.isLightingEnabled())
					GLES10.glDisable(GLES10.GL_LIGHTING);
			}
			for (int i=0; i<arrayCount; i++){
				boolean shouldDraw = true;

				// Wraps values past either end of the range. For minutes, -2 becomes 59 + (-2) + 1
				// - 0 = 58, and 61 becomes 61 - 59 - 1 + 0 = 1. For days, 0 becomes the last day of
				// the previous month, and one past the last day becomes 1.
				int index = firstValue + i;

				if (index < rangeMin)
					index = previousRangeMax + index + 1 - rangeMin;
				else if (index > rangeMax)
					index = index - rangeMax - 1 + rangeMin;

				// For years, rows still outside the range after one wrap are hidden. Years 0 and
				// below are shown as BC numbers: 0 as 1, -1 as 2, -2 as 3.
				if(this.componentToEdit==2){

					if(index>rangeMax || index<rangeMin){
						shouldDraw= false;
					}
					if(index==0){
						index=1;
					}else if(index<0){
						index = Math.abs(index-1);
					}				
				}

				// Rows step down one yStep per index from the start point, raised by 8 px.
				float yPosition = startPoint - (i*this.yStep - 8);

				// Fade numbers out towards the ends of the bar
				float distanceModifier;
				// Numbers fade toward both ends of the bar, from 1 at the centre to 0 at y = 0 and
				// at y = viewport height.
				if (yPosition > viewportSize.height/2)
					distanceModifier = 2.0f * (1.0f - yPosition/viewportSize.height);
				else
					distanceModifier = yPosition/(viewportSize.height/2.0f);

				// Example: with viewport height 1000, y 750 gives a modifier of 0.5, so at full
				// opacity the row is drawn at alpha 0.5.
				float drawOpacity =  opacity * distanceModifier;


				// Rows beyond either end of the viewport get a negative modifier, which is clamped
				// here to 0.
				if( (drawOpacity) > 1.0f)
					drawOpacity = 1.0f;
				else if ( (drawOpacity)<0.0f)
					drawOpacity = 0.0f;

				numberDrawPoint.set((timeShiftBarWidth/2)+timeShiftBarX1, yPosition );


				// Additive blending lights the glow behind the selected row; standard alpha
				// blending is restored before the number text.
				Bliss.  glColor4f(opacity-0.3f,opacity-0.3f, opacity, 1);
				Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
				Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
				glowRect.size.width = AndroidUIManager.getActualFontSize(40);
				glowRect.size.height = AndroidUIManager.getActualFontSize(20);
				glowRect.origin.set(numberDrawPoint.x-glowRect.size.width/2, numberDrawPoint.y);

				// Calendar.MONTH counts from 0, so the shown value is index + 1. The selected month
				// is compared one higher for the same reason.
				if(componentToEdit ==1){

					index++;
					if(index==13)
						index = 1;

					if(index==this.selectedValue+1 || (index==1 && this.selectedValue==0)){
						glow.drawInRect(glowRect);
						Bliss.  glColor4f(1,1,1,drawOpacity);
					}else{
						Bliss.  glColor4f(0.75f,0.75f,0.75f,drawOpacity);
					}

				}else{
					// The selected row gets the glow and full white, and the other rows are grey.
					if(index == this.selectedValue){
						glow.drawInRect(glowRect);
						Bliss.  glColor4f(1,1,1,drawOpacity);
					}else{
						Bliss.  glColor4f(0.75f,0.75f,0.75f,drawOpacity);
					}
				}

				Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
				Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);


				// At opacity 0 the numbers are skipped. As opacity falls, a minus sign fades in at
				// the same spot with alpha (1 - opacity) times the distance factor, so a fast
				// fling shows placeholders instead of digits.
				if(shouldDraw && opacity!=0){
					text.drawNumberAsInt(index, numberDrawPoint, CustomText.Alignment.CENTER);
				}
				numberDrawPoint.set((timeShiftBarWidth/2)+timeShiftBarX1, yPosition );
				Bliss.  glColor4f(1,1,1,( (1.0f-opacity) ) *distanceModifier   );
				if(opacity!=1.0f){
					text.drawMinusSign(numberDrawPoint, CustomText.Alignment.CENTER);
				}

			}


		}

		float topBarX = timeButtonX;
		CGPoint topBarPoint = new CGPoint(topBarX, topBarRect.origin.y+1);


		// Cleared each frame, so an arrow stays highlighted only while update keeps setting the
		// direction.
		this.arrowScrollDirection = 0;

	}

	/**
	 * Advances the fade and the scroll once per call; with freeze on, nothing changes.
	 */
	public void update(boolean isTracking, Vector2D dltEvent, boolean fingersDown) {

		long frameMillis;

		if (!this.freeze)
		{

			// Touching, tracking, or a velocity between -15 and 15 fades the numbers in; a faster
			// fling fades them out. At most one 50 ms step is spent per call, so 120 ms in one
			// call gives one 0.1 step and leaves 70 ms for later. Going from 0 to 1 takes ten
			// steps, so at least 500 ms.
			if(fingersDown||isTracking ||  (velocity<15 && velocity>-15)  ){
				// The first call only starts the clock and adds no time.
				if (!this.fpsInitialized)
				{
					this.fpsStartTime = System.currentTimeMillis();
					this.fpsEndTime = this.fpsStartTime;
					this.fpsInitialized = true;
				}
				else
				{
					this.fpsStartTime = this.fpsEndTime;
					this.fpsEndTime = System.currentTimeMillis();
					frameMillis = this.fpsEndTime - this.fpsStartTime;

					elapsedTime += frameMillis;
				}


				if (this.elapsedTime >= 50)
				{
					this.elapsedTime -= 50;
					opacity+=0.1f;
				}
			}else{
				if (!this.fpsInitialized)
				{
					this.fpsStartTime = System.currentTimeMillis();
					this.fpsEndTime = this.fpsStartTime;
					this.fpsInitialized = true;
				}
				else
				{
					this.fpsStartTime = this.fpsEndTime;
					this.fpsEndTime = System.currentTimeMillis();
					frameMillis = this.fpsEndTime - this.fpsStartTime;

					elapsedTime += frameMillis;
				}

				if (this.elapsedTime >= 50)
				{
					this.elapsedTime -= 50;
					opacity-=0.1f;

				}
			}
			if(opacity>1)
				opacity =1;
			else if(opacity<0)
				opacity = 0;
			float delta = 0;
			// The drag delta is the negated y of the event, or 0 when there is no event.
			if(dltEvent!=null)
				delta = -dltEvent.y;


			// Difference between the previous call's delta and this one, used to build a fling
			// after the finger lifts.
			float timeScrollDiff = (timeScrollPixelCache - delta);	
			if (!isTracking) // Slow the scroll velocity down to 0
			{				
				// Below maxScrollSpeed the velocity builds from the difference. At or above it, the
				// velocity is applied without building. Either way it halves each call.
				if (Math.abs(velocity) < maxScrollSpeed) {
					// Example: velocity 0, previous delta 20, current delta 0. The difference is
					// 20, so the offset gains 20 and velocity halves to 10. Later calls add 10,
					// then 5, then 2.5 plus any new difference.
					velocity+=timeScrollDiff;
					timeScrollPixelOffset[componentToEdit] += velocity;
					velocity*=0.5f;
				} else {
					timeScrollPixelOffset[componentToEdit] += velocity;
					velocity*=0.5f;
				}
				// The cast truncates, so velocities between -1 and 1 give direction 0.
				arrowScrollDirection = (int)(velocity);
			}
			else					// Increment component value as you pan 
			{						
				velocity = 0;
				// While tracking, the offset moves one pixel per dragged pixel and any fling is
				// cancelled.
				timeScrollPixelOffset[componentToEdit] += delta;
				arrowScrollDirection = (int)(delta);

			}
			// A resting finger cancels the fling even when not tracking.
			if(fingersDown)
				velocity=0;
			timeScrollPixelCache = delta;

		}

	}

	/**
	 * Stops any fling and leaves the offset where it is.
	 */
	public void tapped(){
		this.velocity = 0;
	}

	/**
	 * Selects which component update scrolls and drawBar shows. Values must be 0 to 4, in
	 * drawBar's index order; other values index past the five-element offset arrays.
	 */
	public void setComponentToEdit(int componentToEdit){

		this.componentToEdit = componentToEdit;

	}

	/**
	 * Shows or hides the bar, with a slide starting at count 1. Hiding zeroes every offset and the
	 * fling and clears the Julian date adjustment, so the next time the bar is shown it re-seeds
	 * from the current time.
	 */
	public void setTimeShiftEnabled(boolean enabled) {
		this.timeShiftMode = enabled;
		if (this.timeShiftMode == false)
		{
			this.velocity = 0;
			for (int i=0; i<this.maxTextElements; i++)
			{
				componentOffsets[i] = 0;
				this.timeScrollPixelOffset[i] = 0;
			}
			firstDraw = true;
			sbAdjustInitialTime = false;
		}
		this.timeShiftTransitionCount = 1;
	}	

	/**
	 * While frozen, update does nothing, and drawBar keeps writing the stored components instead
	 * of the scroll offsets.
	 */
	public void setFreeze(boolean enabled) {
		freeze = enabled;
	}

	public boolean isFreeze() {
		return freeze;
	}


	/// <summary>
	/// Gets number of days in month
	/// </summary>
	/// <returns>Number of days in month 28, 29, 30 or 31.</returns>
	private int getDaysInMonth(int m, Calendar cal)
	{
		int month = m;
		int result = 30;

		// Month -1 becomes 11, December. Only one 12 is added, so inputs below -12 stay negative
		// and fall to the default of 30.
		if (month < 0)
			month += 12;

		// Months above 11 wrap down by twelves, so 13 is February.
		while (month > 11)
			month -= 12;

		switch (month)
		{
		case 0:	result = 31; break;
		// February: leap year check
		case 1:
			// February uses the Gregorian leap rule on the calendar's own year: 2000 gives 29 and
			// 1900 gives 28.
			int year = cal.get(Calendar.YEAR);
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				result = 29;
			else
				result = 28;

			break;

		case 2:	result = 31; break;
		case 3:	result = 30; break;
		case 4:	result = 31; break;
		case 5:	result = 30; break;
		case 6: result = 31; break;
		case 7: result = 31; break;
		case 8: result = 30; break;
		case 9: result = 31; break;
		case 10: result = 30; break;
		case 11: result = 31; break;
		}

		return result;
	}




	public int getComponentToEdit(){
		return componentToEdit;
	}




	/**
	 * Shows the bar at a Julian date. The map computeDiff builds from the current local time and
	 * that date is kept as the static offset. The next first draw adds its days, hours and minutes
	 * to the seeded components.
	 */
	public void setEnabledFromJD(double timeForJD, CalendarManager calendarManager) {

		this.timeShiftMode = true;


		Calendar calcDate = Coordinates.dateFromJulianDate(timeForJD);
		Calendar local =calendarManager.getLocalTime();
		sInitialTimeOffset = Coordinates.computeDiff(local.getTime(),calcDate.getTime());

		this.velocity = 0;
		this.timeShiftTransitionCount = 1;
		this.firstDraw = true;
		sbAdjustInitialTime = true;


	}

}
