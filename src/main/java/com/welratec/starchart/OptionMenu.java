package com.welratec.starchart;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Graphics;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Slide-in button bar of up to 8 buttons. Timer tasks move offsetY between minus the menu height
 * (hidden) and 0 (shown) on the Timer's background thread.
 */
public class OptionMenu {

    private final static float DEFAULT_BUTTON_HEIGHT = 90f;
	private final static float EXPAND_SHRINK_DISTANCE = 10f;
	private final static long EXPAND_SHRINK_TIME_INTERVAL = 10;
	private final static int MAX_BUTTONS = 8;
	private final static int MAX_BUTTONS_PER_ROW = 4;

	private ArrayList<OptionMenuButton> buttons;
	private CGRect overallBounds;
	private float offsetY;
	private boolean open;
	private boolean fullyOpen;
	private boolean animating;
	private Timer timer;
	private float scale;

    public OptionMenu () {
		buttons = new ArrayList<OptionMenuButton>(MAX_BUTTONS);
		overallBounds = new CGRect(0f,0f,0f,0f);
		open = false;
        fullyOpen = false;
		animating = false;
        // Layout never scales up: the factor is capped at 1 on high-density screens.
        scale = Math.min(1f, StarChartBase.getScreenDensity());
    }

	/**
	 * Adds a button to the option menu. Max 8 buttons.
	 */
	public void addButton (OptionMenuButton button) {
        if (buttons.size() < MAX_BUTTONS) {
            buttons.add(button);
            updateBounds();
        }
    }

    /**
     * Checks if a location-based touch event with the given location (point) results in a button press.
     * Returns true if a button on the option menu was pressed, false otherwise.
     */
    public boolean checkForButtonPress (CGPoint point) {
        // Any touch inside the menu area is consumed once the menu is fully open, even if it lands
        // between buttons. Only the first button containing the point reacts.
        if (fullyOpen && overallBounds.containsPoint(point)) {
            for (OptionMenuButton button : buttons) {
                if (button.checkForButtonPress(point)) {
                    // onClick runs before toggleButton, so it sees the button's state from before
                    // this press.
                    button.onClick();
                    button.toggleButton();
                    button.select();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Lays the buttons out in rows across the viewport, sizing each one according to
     * the number of buttons and its index in the buttons ArrayList.
     */
    public void updateBounds () {
        CGSize viewportSize = Graphics.getViewportSize();
        float curX = 0;
        float curY = 0;
        float width = viewportSize.width;

        int rows = 0;
        if (buttons.size() > MAX_BUTTONS_PER_ROW) {
            // For 5 to 8 buttons this gives one extra row. The first row is placed that many
            // button heights up, and later rows step down to y = 0. Example: 6 buttons at scale 1
            // puts row one at y = 90 and row two at y = 0, for a total height of 180.
            rows = (buttons.size() - 1) / MAX_BUTTONS_PER_ROW;
            curY += scale * DEFAULT_BUTTON_HEIGHT * rows;
        }
        overallBounds.origin.x = 0;
        overallBounds.origin.y = 0;
        overallBounds.size.width = viewportSize.width;
        overallBounds.size.height = scale * DEFAULT_BUTTON_HEIGHT + curY;

        // While closed, the menu is shifted down by its full height. A layout change during an
        // animation or while open leaves the offset alone.
        if (!animating && !fullyOpen) {
            offsetY = -overallBounds.size.height;
        }

        int buttonsInRow = 0;
        int index;
        switch (buttons.size()) {
            case 1:
            case 2:
            case 3:
                width = viewportSize.width / buttons.size();
                buttonsInRow = buttons.size();
                break;
            case 4:
            case 5:
                width = viewportSize.width / 2;
                buttonsInRow = 2;
                break;
            case 6:
                width = viewportSize.width / 3;
                buttonsInRow = 3;
                break;
            case 7:
                width = viewportSize.width / 4;
                buttonsInRow = 4;
                break;
            case 8:
                width = viewportSize.width / 4;
                buttonsInRow = 4;
                break;
        }

        index = 1;
        // Resulting rows: 4 buttons give one row, 5 give 3 + 2, 6 give 3 + 3, and 7 give 3 + 4.
        // 4 and 8 buttons are a quarter of the width each (8 give 4 + 4). With other counts below
        // 8, the first three are always a third of the viewport wide.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.size() < MAX_BUTTONS && buttons.size() != MAX_BUTTONS_PER_ROW && i < 3) {
                width = viewportSize.width / 3;
                buttonsInRow = 3;
            } else if (buttons.size() > 6 || buttons.size() == MAX_BUTTONS_PER_ROW) {
                width = viewportSize.width / 4;
                buttonsInRow = 4;
            }
            buttons.get(i).updateBounds(curX, curY, width, scale * DEFAULT_BUTTON_HEIGHT);
            curX += width;
            if (index == buttonsInRow) {
                curX = 0;
                curY -= scale * DEFAULT_BUTTON_HEIGHT;
                index = 0;

                if (buttons.size() == 5) {
                    //buttons on last row will be two in this case, so correct the width to the correct value
                    width = viewportSize.width / 3;
                    buttonsInRow = 3;
                }
            }
            index++;
        }
    }

    /**
     * Draws the appropriate buttons on the screen.
     */
    public void draw () {
        float curY = offsetY;
        for (OptionMenuButton button : buttons) {
            button.draw(curY);
        }
    }

    public boolean isOpen () {
        return open;
    }

	public void open () {
		open(false);
	}

	/**
	 * Ignored while a timer is running or the menu is already open. open is set at the start, so a
	 * second call during the slide-in does nothing.
	 */
	public void open (boolean instant) {
		if (timer == null && !open) {
            open = true;
			timer = new Timer();
			animating = true;
			// Instant only shortens the period to 1 ms; each step is still 10 units. Example: a
			// height of 180 takes 18 steps, about 180 ms normally.
			timer.schedule(new ExpandMenuTask(), 0, instant ? 1 : EXPAND_SHRINK_TIME_INTERVAL);
		}
	}

    public void close () {
        close(false);
    }

    public void close (boolean instant) {
        // Only a fully open menu can close, so close() during the slide-in is ignored.
        if (timer == null && fullyOpen) {
            fullyOpen = false;
            timer = new Timer();
            animating = true;
            timer.schedule(new ShrinkMenuTask(), 0, instant ? 1 : EXPAND_SHRINK_TIME_INTERVAL);
        }
    }

    class ExpandMenuTask extends TimerTask {
        public void run() {
            offsetY += EXPAND_SHRINK_DISTANCE;
            if (offsetY >= 0) {
                offsetY = 0;
                timer.cancel();
                timer = null;
                fullyOpen = true;
                animating = false;
            }
        }
    }

    class ShrinkMenuTask extends TimerTask {
        public void run() {
            offsetY -= EXPAND_SHRINK_DISTANCE;
            // open is cleared only when the slide-out finishes, so open() is refused until then.
            if (offsetY <= -overallBounds.size.height) {
                offsetY = -overallBounds.size.height;
                timer.cancel();
                timer = null;
                open = false;
                animating = false;
            }
        }
    }

    /**
     * Returns the button of the specified type in the OptionMenu.
     * If it doesn't exist, null is returned.
     */
    public OptionMenuButton getButton (OptionMenuButton.ButtonType type) {
        for (OptionMenuButton button : buttons) {
            if (button.isType(type)) {
                return button;
            }
        }
        return null;
    }

}
