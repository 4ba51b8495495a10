/*
 * A static factory for the redeem dialog; the caller shows the AlertDialog it returns. The code
 * field is built in code, its text is trimmed on OK and handed to IAPModel.RedeemCode, and toasts
 * report an empty code or a store that cannot take it.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPModel;

/**
 * The Redeem Code dialog: a code field whose OK hands the code to the store. An empty code is
 * refused and the dialog stays open; the app itself unlocks nothing for a code.
 */
public class IAPRedeemCodeView {

	private IAPRedeemCodeView() {
	}

	public static AlertDialog CreateRedeemCodeView(final Activity pxActivity, final IAPModel pxIAPModel) {
		final EditText xCodeField = new EditText(pxActivity);
		xCodeField.setId(R.id.iap_redeem_code);
		xCodeField.setHint(R.string.iap_redeem_hint);
		xCodeField.setSingleLine(true);
		// The flag asks the keyboard for capital letters, but the text is passed on as it was
		// typed.
		xCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		final AlertDialog xDialog = new AlertDialog.Builder(pxActivity)
				.setTitle(R.string.Redeem_Code)
				.setView(xCodeField)
				.setPositiveButton(R.string.okay, null)
				.setNegativeButton(R.string.cancel, null)
				.create();

		// OK is handled here rather than by the builder, so that a refused code keeps the dialog.
		xDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The dialog's buttons exist only once it is shown, which is why the listener is
				// set in onShow; replacing it removes the builder's automatic dismiss on OK.
				xDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String sCode = xCodeField.getText().toString().trim();
						if (sCode.length() == 0) {
							Toast.makeText(pxActivity, R.string.iap_redeem_empty, Toast.LENGTH_SHORT).show();
							return;
						}
						if (!pxIAPModel.RedeemCode(sCode)) {
							Toast.makeText(pxActivity, R.string.iap_redeem_unavailable, Toast.LENGTH_LONG).show();
						}
						// Reached both on success and when RedeemCode returns false, so only an
						// empty code keeps the dialog open.
						xDialog.dismiss();
					}
				});
			}
		});
		return xDialog;
	}
}
