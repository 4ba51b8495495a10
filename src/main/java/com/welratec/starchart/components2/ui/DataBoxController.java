/*
 * Shows, shrinks or hides the data box panel for the selected object. The three public calls only
 * record the wanted state, from any thread, and post UpdateViews to the UI thread. UpdateViews
 * then reads that state and the current selection when it runs, so the panel always matches the
 * latest request rather than the one that posted it.
 */
package com.welratec.starchart.components2.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.SelectionManager;

import java.util.ArrayList;

/**
 * The data box: the panel R.id.databox of the main layout showing the selected object. Maximised
 * it shows the object's name and the lines its makeDataBox gives; minimised the name only; closed
 * (or with nothing selected) it is hidden. Commands may come from the render frame, so the views
 * are changed on the UI thread.
 */
public class DataBoxController {
	private enum BoxState { CLOSED, MINIMISED, MAXIMISED }

	/**
	 * Created on first use; GetInstance is synchronized so two threads get the same instance.
	 */
	private static DataBoxController sxInstance = null;

	/**
	 * Volatile because it is written on any thread and read on the UI thread.
	 */
	private volatile BoxState meState = BoxState.CLOSED;

	public static synchronized DataBoxController GetInstance() {
		if (sxInstance == null) {
			sxInstance = new DataBoxController();
		}
		return sxInstance;
	}

	public void MaximiseDataBox() {
		SetState(BoxState.MAXIMISED);
	}

	public void MinimiseDataBox() {
		SetState(BoxState.MINIMISED);
	}

	public void CloseDataBox() {
		SetState(BoxState.CLOSED);
	}

	private void SetState(BoxState eState) {
		meState = eState;
		// With no activity, the state is still stored but no views change until a later call.
		final Activity pxActivity = StarChartBase.GetInstance();
		if (pxActivity == null) {
			return;
		}
		pxActivity.runOnUiThread(new Runnable() {
			public void run() {
				UpdateViews(pxActivity);
			}
		});
	}

	/// Shows the state and the object selected when it runs.
	private void UpdateViews(Activity pxActivity) {
		View pxBox = pxActivity.findViewById(R.id.databox);
		if (pxBox == null) {
			return;
		}
		BoxState eState = meState;
		SelectableObject pxObject = SelectionManager.GetInstance().GetSelectedItem();
		// With nothing selected, the box hides even when asked to open.
		if (eState == BoxState.CLOSED || pxObject == null) {
			pxBox.setVisibility(View.GONE);
			return;
		}

		TextView pxName = (TextView) pxBox.findViewById(R.id.databox_name);
		TextView pxLines = (TextView) pxBox.findViewById(R.id.databox_lines);
		pxName.setText(pxObject.GetName());

		if (eState == BoxState.MAXIMISED) {
			ArrayList<DataDisplay> axLines = new ArrayList<DataDisplay>();
			// All three flags are true, so the object adds its title line, which is dropped below.
			pxObject.makeDataBox(axLines, pxActivity, true, true, true);
			// A title line repeating the name is already shown above the lines.
			if (!axLines.isEmpty() && axLines.get(0).GetText().equals(pxObject.GetName())) {
				axLines.remove(0);
			}
			StringBuilder lsText = new StringBuilder();
			for (DataDisplay xLine : axLines) {
				// Lines are joined with newlines, with none before the first line.
				if (lsText.length() > 0) {
					lsText.append('\n');
				}
				lsText.append(xLine.GetText());
			}
			pxLines.setText(lsText.toString());
			// Hidden when nothing remains after the name, so no empty area shows.
			pxLines.setVisibility(axLines.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			pxLines.setText("");
			pxLines.setVisibility(View.GONE);
		}
		pxBox.setVisibility(View.VISIBLE);
		// Raised above the other views of its parent so the sky view does not cover it.
		pxBox.bringToFront();
	}
}
