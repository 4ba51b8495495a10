/*
 * Builds the Location page when it opens and drops it when it closes, keeping its widgets in
 * fields that are only valid while mxView is non-null. On open the page registers with the
 * location model as an update handler, and on close it unregisters. The handler callbacks refresh
 * the status and the coordinates, and RefreshStatus and RefreshLocation return early once the view
 * is gone. Typed coordinates go through SetTypedLocation, which leaves the range check to the
 * model.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.starchart.LocationUpdateHandler;
import com.welratec.starchart.R;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

import java.util.Locale;

/**
 * The Location page: starts a GPS/network search and shows its status, shows the observer's
 * latitude/longitude and lets the user type them. While open it follows the location delegate's
 * events. The command dispatcher is not needed by this page.
 */
public class LocationMenuController extends BasicMenuPage implements LocationUpdateHandler
{
	private static final int LOCATION_LAYOUT_VIEW = R.layout.locationmenu;

	/**
	 * Passed in and final; the page reads status and coordinates from it, starts searches on it
	 * and hands it typed coordinates.
	 */
	private final LocationModel mxLocationModel;

	/**
	 * Null whenever the page is closed; the refresh methods test it before they touch any widget
	 * field.
	 */
	private View mxView;
	private Button mxFindButton;
	private TextView mxStatusText;
	private TextView mxCurrentText;
	private EditText mxLatitudeEdit;
	private EditText mxLongitudeEdit;

	public LocationMenuController(Activity pxActivity, UICommandDispatcher pxCommandDispatcher,
			LocationModel pxLocationModel)
	{
		super(pxActivity);
		mxLocationModel = pxLocationModel;
	}

	@Override
	protected void OnOpenView()
	{
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, LOCATION_LAYOUT_VIEW);
		mxFindButton = (Button)mxView.findViewById(R.id.location_find_button);
		mxStatusText = (TextView)mxView.findViewById(R.id.location_status_text);
		mxCurrentText = (TextView)mxView.findViewById(R.id.location_current_text);
		mxLatitudeEdit = (EditText)mxView.findViewById(R.id.location_latitude_edit);
		mxLongitudeEdit = (EditText)mxView.findViewById(R.id.location_longitude_edit);

		mxFindButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// StartLookingForLocation returns false when no search could be started; the
				// status is refreshed either way, so the button's enabled state follows the model.
				if (!mxLocationModel.StartLookingForLocation())
				{
					Toast.makeText(mpxActivity, R.string.location_no_provider, Toast.LENGTH_LONG).show();
				}
				RefreshStatus();
			}
		});
		mxView.findViewById(R.id.location_set_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SetTypedLocation();
			}
		});

		// Registered before the two refreshes, so the page follows the model from here on; the
		// refreshes then fill it from the model's current state.
		mxLocationModel.AddLocationUpdateHandler(this);
		RefreshStatus();
		RefreshLocation();
	}

	@Override
	protected void OnCloseView()
	{
		// Unregistered before the view is dropped; any callback that still arrives finds mxView
		// null and returns.
		mxLocationModel.RemoveLocationUpdateHandler(this);
		if (mxView != null)
		{
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			mxView = null;
		}
	}

	/**
	 * Takes the typed latitude/longitude; a value that is not a number or is out of range is
	 * refused with a message and changes nothing.
	 */
	private void SetTypedLocation()
	{
		double dLatitude;
		double dLongitude;
		try
		{
			// Surrounding spaces are trimmed away; parseDouble accepts text such as "51.5" or
			// "-0.12" but throws on "51,5" or an empty field, which lands in the catch.
			dLatitude = Double.parseDouble(mxLatitudeEdit.getText().toString().trim());
			dLongitude = Double.parseDouble(mxLongitudeEdit.getText().toString().trim());
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(mpxActivity, R.string.location_not_a_number, Toast.LENGTH_LONG).show();
			return;
		}
		// The model does the range check and returns false to refuse; on refusal the fields keep
		// the typed text and nothing else changes.
		if (!mxLocationModel.SetLocation(dLatitude, dLongitude))
		{
			Toast.makeText(mpxActivity, R.string.location_out_of_range, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(mpxActivity, R.string.location_accepted, Toast.LENGTH_SHORT).show();
		RefreshLocation();
	}

	private void RefreshStatus()
	{
		if (mxView == null)
		{
			return;
		}
		mxStatusText.setText(mpxActivity.getString(R.string.location_status, mxLocationModel.GetStatus()));
		// The Find button stays disabled while a search runs, so a second search cannot be started
		// from this page.
		mxFindButton.setEnabled(!mxLocationModel.IsLookingForLocation());
	}

	/**
	 * Shows the observer's location and puts it in the fields.
	 */
	private void RefreshLocation()
	{
		if (mxView == null)
		{
			return;
		}
		float fLatitude = mxLocationModel.GetLatitude();
		float fLongitude = mxLocationModel.GetLongitude();
		// The fields below use Locale.US so the decimal separator is always a dot, e.g. 51.5074
		// rather than 51,5074, which is the form parseDouble in SetTypedLocation can read back.
		mxCurrentText.setText(mpxActivity.getString(R.string.location_current, fLatitude, fLongitude));
		mxLatitudeEdit.setText(String.format(Locale.US, "%.4f", fLatitude));
		mxLongitudeEdit.setText(String.format(Locale.US, "%.4f", fLongitude));
	}

	@Override
	public void onStartFindingLocation()
	{
		RefreshStatus();
	}

	@Override
	public void onStopFindingLocation()
	{
		RefreshStatus();
	}

	@Override
	public void onLocationChanged(Location pxLocation)
	{
		// A new fix can change both the status and the coordinates; RefreshLocation also
		// overwrites whatever the user had typed into the fields.
		RefreshStatus();
		RefreshLocation();
	}

	@Override
	public void onStatusChange()
	{
		RefreshStatus();
	}
}
