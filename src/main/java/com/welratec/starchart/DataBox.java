/*
 * Draws an info panel beside the selected object. The panel is made of a scaled background, a side
 * strip, an optional scroll bar, an optional image, a line of text per DataDisplay and a vertical
 * stack of buttons, and it is shifted so it stays inside the viewport. scroll turns touch drags
 * and release inertia into scrollYPos, and draw offsets the image and text by that value. draw
 * also computes size.height, which scroll uses for its limit, and records rect and vertices for
 * touch hit tests.
 */
package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vertex3D;

import java.util.ArrayList;

public class DataBox 
{
	/**
	 * Drag delta from the previous scroll call; on release it becomes the push given to the
	 * inertia.
	 */
	private float pixelScrollCache;
	private float pixelScrollInertia;
	private float scrollYPos;
	private SelectableObject selectedItemCache;
	private boolean touchDownCache;
	private CGPoint touchDownPointCache;

	float originalDataBoxHeight;
	
	private boolean enabled = false;
	
	// The size of the data box.
	private CGSize size;

	/**
	 * Corners of the panel rectangle, converted to viewport coordinates for the current rotation,
	 * refreshed by each draw.
	 */
	private Vertex3D[] vertices;
	
	private Texture2D panelSide;
	private Texture2D panel;
	private CGRect rect;
	private ArrayList<DataDisplay> lines;
	/**
	 * Image height measured during the previous draw; it is added to this frame's content height
	 * before the image is drawn again.
	 */
	private float dataBoxImageHeight;

	private static final int BUTTON_OFFSET = 30;
	
	public DataBox(Texture2D panelSide, Texture2D panel) {
		this.panelSide = panelSide;
		this.panel = panel;
		
		vertices = new Vertex3D[4];
		lines = new ArrayList<DataDisplay>();
		
		size = new CGSize();
		// Default width; draw clamps it to two thirds of the screen width.
		size.width = 100;
		
		rect = new CGRect(0, 0, 0, 0);
	}
	
	public boolean containsTouchPoint(CGPoint touchPoint) {
		return rect.containsPoint(touchPoint);
	}

	/**
	 * While a touch is held, the first sample after a release only arms touchDownCache and yields
	 * no delta, and each later sample scrolls by the y change since the previous point. After
	 * release, the last delta feeds the inertia, which then decays by 5% per call. Example: if the
	 * final drag delta is 10, the first released call moves by 10, the next by 9.5, then 9.025,
	 * and so on.
	 */
	public void scroll(CGPoint touchPoint, boolean touchDown, CGRect screenRect, boolean initialTouch) {
		float pixelScroll = 0.0f;

		if (touchDown && initialTouch) {
			if (!touchDownCache) {
				touchDownCache = touchDown;
			} else {
				pixelScroll = touchPoint.y - touchDownPointCache.y;
			}
		}
		
		touchDownPointCache = touchPoint.copy();
		touchDownCache = touchDown;

		if (!touchDown) {
			float pixelScrollDifference = pixelScrollCache - pixelScroll;
			pixelScrollInertia += pixelScrollDifference;
	
			scrollYPos += pixelScrollInertia;
			pixelScrollInertia *= 0.95f;
		} else {
			// Holding a finger down kills any glide at once, and a held touch with initialTouch
			// false does not move the content.
			pixelScrollInertia = 0.0f;
			scrollYPos += pixelScroll;
		}
		pixelScrollCache = pixelScroll;
		
		// Maximum
		final float maxHeight = maxSize(screenRect).height;
		// Scroll range is the content height minus the visible maximum. Example: content 500 with
		// a maximum of 300 allows scrollYPos from 0 to 200. A negative value means everything
		// fits, and scrolling is pinned to 0.
		float yScrollMax = size.height - maxHeight;
		
		final boolean fitsOnScreen = yScrollMax < 0.0f;
		if (fitsOnScreen) {
			scrollYPos = 0.0f;
		} else if (scrollYPos < 0.0f) {
			pixelScrollInertia = 0.0f;
			scrollYPos = 0.0f;
		} else if (scrollYPos > yScrollMax) {
			pixelScrollInertia = 0.0f;
			scrollYPos = yScrollMax;
		}
	}

	/**
	 * Clears the armed state so the next touch starts a new drag instead of measuring from a stale
	 * point.
	 */
	public void resetScroll() {
		touchDownCache = false;
	}

	/**
	 * Steps run in this order: compute the content height, clamp the visible size, shift the panel
	 * to stay on screen, draw the background and scroll bar, clip, record the hit vertices, then
	 * draw the image, the lines and the buttons. Returns the anchor position after any shift so
	 * callers can line up with the panel.
	 */
	public CGPoint draw(CGRect screenRect, float rotation, double altitude, double azimuth, String distance, SelectableObject selectedItem, 
			ArrayList<DataBoxButton> buttons, SCCamera camera, boolean onPlanetSurface, CustomText dataText, float opacity) 
	{
		// Set our scroll up to zero if a new planet is being drawn.
		if (selectedItem != selectedItemCache) {
			// A newly selected item starts scrolled to the top.
			scrollYPos = 0;
		}
		selectedItemCache = selectedItem;
		
		// Set the size
		float heightIncrease = 0.0f;
		// Each line takes one scaled size-20 font step, and two steps for planets. Example: 5
		// planet lines at a step of 20 give 200, and a previous image height of 150 makes the
		// content height 350.
		heightIncrease = lines.size() * StarChartBase.getActualFontSize(20);
		// If we have live data we want extra spacing
		if (selectedItem instanceof Planet) {
			heightIncrease = lines.size() * StarChartBase.getActualFontSize(20) * 2;
		}

		// Multiply by -1 so the height is negative.
		size.height = -heightIncrease - dataBoxImageHeight;

		// Set our initial position.
		CGPoint position = Graphics.transformScreenCoords(selectedItem.screenPosition, (int)rotation);

		CGSize maxDataBoxSize = maxSize(screenRect);
		maxDataBoxSize.width = (float) (maxDataBoxSize.width / 1.5);

        Bliss.glColor4f(1, 1, 1, opacity);
        // The fixed-function path needs texture coordinates and 2D texturing enabled before
        // textures are drawn; the same steps recur after the untextured rectangles.
        if (!Bliss.supportsShaders()) {
            GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        }

		size.height = Math.abs(size.height);
		if (size.width > maxDataBoxSize.width) {
			size.width = maxDataBoxSize.width;
		}
		

		// viewSize is the visible part, clamped to the maximum, while size keeps the full content
		// height for scrolling and the scroll bar.
		CGSize viewSize = new CGSize(size.width, size.height);
		if (viewSize.width > maxDataBoxSize.width) {
			viewSize.width = maxDataBoxSize.width;
		}
		if (viewSize.height > maxDataBoxSize.height) {
			viewSize.height = maxDataBoxSize.height;
		}
		
		// The 12 and 10 pixel paddings match the rect built below, so the scaled panel texture
		// covers the hit rectangle.
		final float panelScaleX = (viewSize.width + 12) / panel.width;
		final float panelScaleY = (viewSize.height + 10) / panel.height;

		CGRect screenBounds = new CGRect(0, 0, Graphics.getViewportSize().width, Graphics.getViewportSize().height);

		// Check to see if the Data Box will be within the screen bounds.		
		Vector2D relativePosition = new Vector2D(-6,
				-16 - (viewSize.height + 10));
		CGPoint offset = new CGPoint(position.x + relativePosition.x, position.y
				+ relativePosition.y);

		int panelSideWidth = panelSide.width;
		
		rect = new CGRect(offset.x, offset.y, size.width + 12, viewSize.height + 10);
		
		// Check if it will be within the bounds.
		// Draw it on the right
		if (rect.right() > screenBounds.right()) {
			float xDiff = rect.right() - screenBounds.right();
			position.x -= xDiff;
			offset.x -= xDiff;
		}
		// draw it on the left
		if (rect.origin.x < screenBounds.origin.x) {
			position.x += screenBounds.origin.x - rect.origin.x;
			offset.x += screenBounds.origin.x - rect.origin.x;
		}
		// Up top.
		if (rect.origin.y < screenBounds.origin.y) {
			position.y -= rect.origin.y - screenBounds.origin.y;
			offset.y -= rect.origin.y - screenBounds.origin.y;
		}
		if (rect.bottom() > screenBounds.bottom()) {
			float yDiff = screenBounds.bottom() - rect.bottom();
			position.y += yDiff;
			offset.y += yDiff;
		}

		rect.origin = offset.copy();

		// Draw the rectangle that includes the semi-transparent back panel and
		// all the text.
        final float margin = 3;
        // The clip rectangle is inset 3 pixels at the top and bottom so scrolled text does not
        // draw over the panel's edges.
        final CGRect clipRect = new CGRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
        clipRect.origin.y += margin;
        clipRect.size.height -= 2 * margin;
		
		// Draw the side of the footer.
		panel.drawRotatedFromPoint(offset, 0.0f, panelScaleX, panelScaleY);
		// The side strip is placed panelSideWidth further left than the panel, using the shifted
		// position.
		relativePosition = new Vector2D(-6 - panelSideWidth, -16
				- (viewSize.height + 10));
		offset = new CGPoint(position.x + relativePosition.x, position.y
				+ relativePosition.y);
		
		panelSide.drawRotatedFromPoint(offset, 0.0f, 1.0f, panelScaleY);
		
		// Draw the scroll bar if necessary.
		final boolean dataBoxLargerThanScreen = maxDataBoxSize.height < size.height;
		if (dataBoxLargerThanScreen) {
			final float padding = 4.0f;
	
			Bliss.glColor4f(0.2f, 0.2f, 0.2f, opacity);	
	         
			CGRect scrollBox = new CGRect(offset.x + padding, offset.y + padding, panelSideWidth - (2 * padding), rect.size.height - (2 * padding));
			// Because scroll clamps scrollYPos to 0..(content minus maximum), the ratio normally
			// runs from 0 to 1.
			float scrollRatio = scrollYPos / (size.height - maxDataBoxSize.height);

			Graphics.drawRect(scrollBox, true);

			Bliss.glColor4f(0.6f, 0.6f, 0.6f, opacity);
	
			// The thumb height is the visible fraction of the track. Example: maximum 300, content
			// 600 and rect height 310 give 155 - 8 = 147.
			float scrollButtonHeight = (maxDataBoxSize.height / size.height * rect.size.height) - (2 * padding);
			// At ratio 0 the thumb sits at offset.y + padding + (track - thumb); at ratio 1 the
			// two terms cancel and it sits at offset.y + padding.
			CGRect scrollButton = new CGRect(offset.x + padding, (offset.y + ((scrollButtonHeight - scrollBox.size.height) * scrollRatio) + (scrollBox.size.height - scrollButtonHeight)) + padding, panelSideWidth - (2 * padding), scrollButtonHeight);

			Graphics.drawRect(scrollButton, true);
		
			// Set the color back
	         if (!Bliss.supportsShaders()) {
	             GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
	             GLES10.glEnable(GLES10.GL_TEXTURE_2D);
	         }
	        Bliss.glColor4f(1, 1, 1, opacity);
		}
		
		// Restrict drawing to the data box area.
		Graphics.clip(clipRect);

		// Save our vertices for touch detection.
		vertices = Graphics.makeRect(rect, 0.0f);
		// Account for Viewport rotation.
		for (int i = 0; i < 4; i++) {
			CGPoint vPoint = new CGPoint(vertices[i].x, vertices[i].y);
			vPoint = Graphics.transformRotatedScreenCoordsToViewport(vPoint, screenRect.size, (int)rotation);
			vertices[i].x = vPoint.x;
			vertices[i].y = vPoint.y;
		}
		
		// Cleared here so that an item without an image adds no height in the next frame.
		dataBoxImageHeight = 0.0f;
		// Draw some images if they're there.
		float yOffset = 0.0f;
		
		// Planets use dataImage, and everything else is cast to Messier for its thumbnail. With no
		// image, a Messier texture page plus UVs is drawn instead.
		if (selectedItem.hasDataImage) {
			// Check if it's a planet, otherwise assume it's messier.
			Texture2D image = null;
			Texture2D texture = null;
			float[] uvs = null;
			
			// The text box maximum height.
			float minEdge;
			float maxEdge;
			float adjustmentRatio = 1.0f;
			if (selectedItem instanceof Planet) {
				Planet planet = (Planet)selectedItem;
				image = planet.dataImage;
			} else {
				// It's a messier object, so in this case we have to get the thumbnail.
				Messier messier = (Messier)selectedItem;
				image = messier.getThumbnail();
			}
			if (image == null) {
				// We default to the regular image.
				Messier messier = (Messier)selectedItem;
				texture = messier.getTexturePage();
				uvs = messier.getTextureUVs();
				image = messier.getTexturePage();
			}
			
			CGRect internalRect = new CGRect(0.0f, 0.0f, image.width, image.height);
			
			// The image width should the width of the data box.
			minEdge = rect.size.width - StarChartBase.getActualFontSize(5);
			maxEdge = screenBounds.size.height / 3.0f;

			// Small images are scaled up to minEdge, keeping their aspect ratio. Example: 100x50
			// with minEdge 200 becomes 200x100.
			if (internalRect.size.width < minEdge) {
				adjustmentRatio = internalRect.size.height / internalRect.size.width;
				internalRect.size.width = minEdge;
				internalRect.size.height = internalRect.size.width * adjustmentRatio;
			}

			if (internalRect.size.height > maxEdge) {
				adjustmentRatio = internalRect.size.width / internalRect.size.height;
				internalRect.size.height = maxEdge;
				internalRect.size.width = internalRect.size.height * adjustmentRatio - StarChartBase.getActualFontSize(5);
			}

			// The image sits above the anchor by its height plus a font-scaled gap and moves with
			// scrollYPos.
			relativePosition = new Vector2D(0,
					-internalRect.size.height - StarChartBase.getActualFontSize(15));
			offset = new CGPoint(position.x + relativePosition.x, position.y
					+ relativePosition.y);

			internalRect.origin = offset;
			
			internalRect.origin.y += scrollYPos;
			dataBoxImageHeight = internalRect.size.height;
			
			// The frame always spans minEdge: a black fill, then a blue outline.
			internalRect.size.width = minEdge;
			Bliss.glColor4f(0, 0, 0, opacity);
			Graphics.drawRect(internalRect, true);
			Bliss.glColor4f(0.2f, 0.3f, 0.5f, opacity);
			Graphics.drawRect(internalRect, false);
			// Inset by one pixel, then centered by moving the origin to the midpoint and back by
			// half of the final width. Portrait images are narrowed by their height-to-width
			// ratio. Example: 50x100 with an inset width of 199 gives a width of 99.5, centered.
			internalRect.size.height -= 2;
			internalRect.size.width -= 1;
			internalRect.origin.y += 1;
			internalRect.origin.x += internalRect.size.width / 2.0f;

			// Narrow images keep their aspect ratio.
			if (image.width < image.height) {
				// Change the width not the height to make it shorter.
				adjustmentRatio = (float) image.height / image.width;
				internalRect.size.width /= adjustmentRatio;
			}
			internalRect.origin.x -= internalRect.size.width / 2.0f;
			
	         // Set the color back
	         if (!Bliss.supportsShaders()) {
	             GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
	             GLES10.glEnable(GLES10.GL_TEXTURE_2D);
	         }
			Bliss.glColor4f(1, 1, 1, opacity);
			
			if (texture == null) {
				image.drawInRect(internalRect);
			} else {
				texture.drawInRect(internalRect, uvs);
			}
			// Text lines below the image are pushed down by the image height.
			yOffset = internalRect.size.height;
             if (!Bliss.supportsShaders()) {
                 GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
                 GLES10.glEnable(GLES10.GL_TEXTURE_2D);
             }
		}

		float yMod = 0.0f;
		// Draw all the lines that need to be drawn.
		for (int i = 0; i < lines.size(); i++) {
			DataDisplay line = lines.get(i);
			// Title lines keep their own offset; other lines are placed one line step plus the
			// image height below.
			if (line.lineType != DataDisplay.LineType.TITLE) {
				line.offset.y = -(StarChartBase.getActualFontSize(20) + yOffset);
			}

			CGPoint pos = new CGPoint(position.x, position.y - yMod);

			// If planet, add more spacing between elements.
			if (selectedItem instanceof Planet) {
				yMod += StarChartBase.getActualFontSize(20) * 2;
			} else {
				yMod += StarChartBase.getActualFontSize(20);
			}

			// Titles are drawn unclipped so they stay visible; all other lines are clipped to the
			// panel.
			if (line.lineType == DataDisplay.LineType.TITLE) {
				Graphics.clipClear();
			} else {
				Graphics.clip(clipRect);
			}
			// Only the first line of a planet is tinted yellow.
			if (selectedItem instanceof Planet && i == 0) {
				Bliss.glColor4f(1, 1, 0.3f, opacity);
			} else {
				Bliss.glColor4f(1, 1, 1, opacity);
			}
			// Live line types are given the current azimuth, altitude or distance each frame;
			// other lines draw their stored content.
			if (line.lineType == DataDisplay.LineType.AZIMUTH) {
				line.drawLiveData(dataText, pos, azimuth, scrollYPos, opacity);
			} else if (line.lineType == DataDisplay.LineType.ALTITUDE) {
				line.drawLiveData(dataText, pos, altitude, scrollYPos, opacity);
			} else if (line.lineType == DataDisplay.LineType.DISTANCE) {
				line.drawLiveDistanceData(dataText, pos, distance, scrollYPos, opacity);
			} else {
				line.drawWithOffset(pos, scrollYPos, screenRect.size.width, opacity);
			}
		}
	    // Turns off lighting on the fixed pipeline so later flat drawing is not shaded.
	    if (Light.isLightingEnabled() && !Bliss.supportsShaders()) GLES10.glDisable(GLES10.GL_LIGHTING);		
        Bliss.glColor4f(1, 1, 1, opacity);
        
        if (!Bliss.supportsShaders()) {
            GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        }
        
		// Buttons are stacked downward, starting 10 left of and 10 below the anchor. Each enabled
		// button moves the next one down by its density-scaled height plus 30; disabled buttons
		// take no space.
		Vector2D buttonOffset = new Vector2D(-10, -10);
		for (DataBoxButton button : buttons) {
			if (button.isEnabled()) {
				CGPoint buttonPos = new CGPoint(position.x + buttonOffset.x - button.getWidth(), 
						position.y + buttonOffset.y - (button.getHeight() / 2));
				button.draw( buttonPos, 0.0f );
				buttonOffset.y -= (button.getHeight() * (1.0f / StarChartBase.getScreenDensity())) + BUTTON_OFFSET;
			}
		}	
		// Reset clip.
		Graphics.clipClear();

		enabled = true;
		return position;
	}
	
	public CGSize getSize() {
		return size;
	}
	/**
	 * The given CGSize object is kept, and draw later changes its width and height.
	 */
	public void setSize(CGSize size) {
		this.size = size;
		originalDataBoxHeight = size.height;
	}

	public Vertex3D[] getVertices() {
		return vertices;
	}

	/**
	 * Returns the live list, so changes made by callers show up in the next draw.
	 */
	public ArrayList<DataDisplay> getLines() {
		return lines;
	}
	public void setLines(ArrayList<DataDisplay> lines) {
		this.lines = lines;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * The height is half the screen minus 60, but never less than 200. Example: a height of 800
	 * gives 340, while 400 gives 200.
	 */
	private CGSize maxSize(CGRect screenRect) {
		return new CGSize(screenRect.size.width, Math.max(200, (screenRect.size.height / 2 - 60)));
	}

}
