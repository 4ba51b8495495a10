/*
 * Draws one rectangular menu button made of a background, a border, an optional icon and a text
 * texture, and reports presses inside its bounds. A parent lays it out through updateBounds, which
 * recomputes the icon and text centres, then calls draw each frame with a vertical offset that
 * slides everything without changing the stored bounds. Buttons with an off icon switch icons via
 * toggleButton or setButtonOn; select highlights the button until a timer clears it after
 * SELECT_TIME milliseconds. Subclasses supply the action in onClick.
 */
package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;

import java.util.Timer;
import java.util.TimerTask;

public abstract class OptionMenuButton {

    public final static int BUTTON_FONT_SIZE = 10;
    /**
     * Milliseconds the selected background stays shown after select.
     */
    private final static long SELECT_TIME = 200;

    private final static Color3D BUTTON_DEFAULT_BGCOLOR = new Color3D(1f,1f,1f,1f);
    private final static Color3D BUTTON_DEFAULT_BORDERCOLOR= new Color3D(0.25f,0.25f,0.25f,1f);
    private final static Color3D BUTTON_DEFAULT_FGCOLOR = new Color3D(0.25f,0.25f,0.25f,1f);
    private final static Color3D BUTTON_SELECTED_BGCOLOR = new Color3D(0f,0.9f,1f,1f);

    private Texture2D buttonText;
    private Texture2D buttonIconOn;
    private Texture2D buttonIconOff;
    private CGRect buttonBounds;
    private boolean buttonOn;
    private CGPoint textPoint;
    private CGPoint iconPoint;
    private boolean selected;
    private Timer timer;
    /**
     * Scratch rectangle and point reused on each draw to hold the bounds and centres shifted by
     * offsetY, leaving buttonBounds, textPoint and iconPoint unchanged.
     */
    private CGRect workingRect;
    private CGPoint workingPoint;
    /**
     * Screen density capped at 1, so icons are drawn at most at native size and are scaled down
     * only on densities below 1.
     */
    private float scale;

    enum ButtonType {
        ARMODE,
        DISPLAY,
        LOCATION,
        NIGHTMODE,
        SEARCH,
        SUPPORT,
        TRAVELTO,
        STORE,
        SHARE
    }

    private ButtonType type;

    public OptionMenuButton (ButtonType type, Texture2D buttonText, Texture2D buttonIconOn, Texture2D buttonIconOff) {
        this.type = type;
        this.buttonText = buttonText;
        this.buttonIconOn = buttonIconOn;
        this.buttonIconOff = buttonIconOff;
        buttonBounds = new CGRect(0.0f, 0.0f, 0.0f, 0.0f);
        // buttonOn can only become false when buttonIconOff exists, so the off branches in
        // updatePoints never read a missing off icon.
        buttonOn = true;
        textPoint = new CGPoint();
        // iconPoint stays null for text-only buttons; updatePoints and draw check for the icon
        // before using it.
        if (buttonIconOn != null) {
            iconPoint = new CGPoint();
        }
        selected = false;
        workingRect = new CGRect(0.0f, 0.0f, 0.0f, 0.0f);
        workingPoint = new CGPoint();
        scale = Math.min(1f, StarChartBase.getScreenDensity());
    }

    public void updateBounds (float x, float y, float width, float height) {
        buttonBounds.origin.set(x,  y);
        buttonBounds.size.width = width;
        buttonBounds.size.height = height;
        updatePoints();
    }

    private void updatePoints () {
        textPoint.x = buttonBounds.origin.x + buttonBounds.size.width / 2;
        // For text-only buttons the text sits at the middle of the bounds; with an icon this y is
        // overwritten below.
        textPoint.y = buttonBounds.origin.y + buttonBounds.size.height / 2;

        if (iconPoint != null) {
            iconPoint.x = buttonBounds.origin.x + buttonBounds.size.width / 2;
            float totalHeight = buttonText.height;
            if (buttonOn) {
                totalHeight += buttonIconOn.height;
            } else {
                totalHeight += buttonIconOff.height;
            }

            // Icon and text are stacked as one block centred in the button, icon above text, with
            // larger y higher. Example: bounds y 0, height 90, icon 40 high, text 20 high: total
            // 60, centreY 45, topY 75, icon centre 55, text centre 55 - 20 - 10 = 25, so the block
            // spans 15 to 75.
            float centreY = buttonBounds.origin.y + buttonBounds.size.height / 2;
            float topY = centreY + totalHeight / 2;

            if (buttonOn) {
                topY -= buttonIconOn.height / 2;
            } else {
                topY -= buttonIconOff.height / 2;
            }

            iconPoint.y = topY;

            if (buttonOn) {
                topY -= (buttonIconOn.height / 2) + (buttonText.height / 2);
            } else {
                topY -= (buttonIconOff.height / 2) + (buttonText.height / 2);
            }

            textPoint.y = topY;
        }
    }

    /**
     * Draws the button and all associated images at the given offsetY
     */
    public void draw (float offsetY) {
        if (selected) {
            Bliss.glColor4f(BUTTON_SELECTED_BGCOLOR);
        } else {
            Bliss.glColor4f(BUTTON_DEFAULT_BGCOLOR);
        }
        workingRect.origin.x = buttonBounds.origin.x;
        // Only y is shifted by offsetY; x and size come straight from the laid-out bounds.
        workingRect.origin.y = buttonBounds.origin.y + offsetY;
        workingRect.size.width = buttonBounds.size.width;
        workingRect.size.height = buttonBounds.size.height;
        // The filled rectangle is drawn first, then the outline over it in the border colour.
        Graphics.drawRect(workingRect, true);
        Bliss.glColor4f(BUTTON_DEFAULT_BORDERCOLOR);
        Graphics.drawRect(workingRect, false);

        Bliss.glColor4f(Color3D.ONE());
        // Without shader support the fixed-function pipeline needs texture coordinates and 2D
        // texturing enabled, and lighting off, before the icon and text textures are drawn.
        if (!Bliss.supportsShaders()) {
            GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            if (Light.isLightingEnabled()) {
                GLES10.glDisable(GLES10.GL_LIGHTING);
            }
        }
        if (buttonIconOn != null) {
            workingPoint.set(iconPoint);
            workingPoint.y += offsetY;
            if (buttonOn) {
                buttonIconOn.drawCentredAtPoint(workingPoint, 0f, scale);
            } else if (buttonIconOff != null) {
                buttonIconOff.drawCentredAtPoint(workingPoint, 0f, scale);
            }
        }

        Bliss.glColor4f(BUTTON_DEFAULT_FGCOLOR);

        workingPoint.set(textPoint);
        workingPoint.y += offsetY;
        // Text is shrunk to fit 90% of the button width but never enlarged: a text 150 wide in a
        // button 120 wide gets min(1, 108 / 150) = 0.72, while a text 80 wide stays at 1.
        buttonText.drawCentredAtPoint(workingPoint, 0f, Math.min(1f, workingRect.size.width * 0.9f / buttonText.width));
    }

    public void toggleButton () {
        // Buttons without an off icon always stay on.
        if (buttonIconOff != null) {
            buttonOn = !(buttonOn);
        }
    }

    public void setButtonOn (boolean on) {
        if (buttonIconOff != null) {
            buttonOn = on;
        }
    }

    public boolean checkForButtonPress (CGPoint point) {
        // Tests the unshifted bounds, so the point must use the coordinates given to updateBounds,
        // without the draw offset.
        return buttonBounds.containsPoint(point);
    }

    public void select () {
        selected = true;
        // Each call starts its own Timer, and DeselectTask clears selected on that timer's thread
        // after SELECT_TIME.
        timer = new Timer();
        timer.schedule(new DeselectTask(), SELECT_TIME);
    }

    public void unselect () {
        selected = false;
    }

    public boolean isType (ButtonType type) {
        return this.type == type;
    }

    public abstract void onClick ();

    class DeselectTask extends TimerTask {
        public void run() {
            unselect();
        }
    }
}
