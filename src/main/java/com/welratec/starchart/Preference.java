/*
 * Binds one label and check box from the StarChartBase layout to a preference: the box starts at
 * the given default, the label is white when enabled and grey when disabled, and each click passes
 * the box's new checked state to the subclass's setPreferenceValue.
 */
package com.welratec.starchart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

abstract class Preference {

        private TextView label;
        private CheckBox button;

        public Preference (StarChartBase starChart, int textViewId, int checkBoxId, boolean enabled, boolean defaultValue) {
            label = (TextView) starChart.findViewById(textViewId);
            button = (CheckBox) starChart.findViewById(checkBoxId);

            setEnabled(enabled);

            // setChecked does not fire the click listener, so the default value is not reported
            // through setPreferenceValue.
            button.setChecked(defaultValue);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setPreferenceValue(button.isChecked());
                }
            });
        }

        private void setEnabled (boolean enabled) {
            button.setEnabled(enabled);
            if (enabled) {
                label.setTextColor(StarChartBase.getContext().getResources().getColor(R.color.solid_white));
            } else {
                label.setTextColor(StarChartBase.getContext().getResources().getColor(R.color.solid_grey));
            }
        }

        public abstract void setPreferenceValue (boolean value);
    }
