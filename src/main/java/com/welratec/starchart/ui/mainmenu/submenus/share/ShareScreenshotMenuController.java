/*
 * Captures the content_frame view and shares it, all from the constructor: save, then share, then
 * close the menus. SaveScreenshot returns a File, or null on any problem, and only a non-null file
 * reaches ShareScreenshot. CloseAllMenus runs either way, so a failed capture still leaves the
 * menus closed. Nothing stays open as a page, so the view hooks have no work.
 */
package com.welratec.starchart.ui.mainmenu.submenus.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Constructing this shares a picture of the sky view: the view is drawn into a bitmap, saved as a
 * PNG in the app's cache folder and sent through the app's FileProvider with an ACTION_SEND
 * chooser. Then the menus close; it shows no page of its own.
 */
public class ShareScreenshotMenuController extends BasicMenuPage
{
	private static final String TAG = "ShareScreenshot";
	private static final String SCREENSHOT_FILE_NAME = "starchart_screenshot.png";
	private static final String FILE_PROVIDER_AUTHORITY = "com.welratec.starchart.fileprovider";

	public ShareScreenshotMenuController(Activity inActivity)
	{
		super(inActivity);
		
		File xScreenshot = SaveScreenshot(mpxActivity.findViewById(R.id.content_frame));
		if (xScreenshot != null)
		{
			ShareScreenshot(xScreenshot);
		}
		
		CloseAllMenus();
	}
	
	/**
	 * Returns the saved file, or null when the view has no size yet or the file cannot be written.
	 */
	private File SaveScreenshot(View ixSkyView)
	{
		// An unlaid-out view has width or height 0, and Bitmap.createBitmap throws for a size of
		// zero or less, so this check comes first.
		if (ixSkyView == null || ixSkyView.getWidth() <= 0 || ixSkyView.getHeight() <= 0)
		{
			Log.w(TAG, "No sky view to capture");
			return null;
		}
		Bitmap xBitmap = Bitmap.createBitmap(ixSkyView.getWidth(), ixSkyView.getHeight(), Bitmap.Config.ARGB_8888);
		ixSkyView.draw(new Canvas(xBitmap));
		
		// The name is fixed, so each share overwrites the previous file in the cache folder
		// instead of adding a new one.
		File xFile = new File(mpxActivity.getCacheDir(), SCREENSHOT_FILE_NAME);
		FileOutputStream xStream = null;
		try
		{
			xStream = new FileOutputStream(xFile);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			xBitmap.compress(Bitmap.CompressFormat.PNG, 100, xStream);
		}
		catch (IOException e)
		{
			Log.e(TAG, "Could not save the screenshot", e);
			xFile = null;
		}
		finally
		{
			// The pixels are already written out, so the bitmap's memory can be freed here whether
			// or not writing succeeded.
			xBitmap.recycle();
			if (xStream != null)
			{
				// A failed close also gives null, so a file that may not be fully written is never
				// shared.
				try { xStream.close(); } catch (IOException e) { xFile = null; }
			}
		}
		return xFile;
	}
	
	private void ShareScreenshot(File ixScreenshot)
	{
		Intent xSendIntent = new Intent(Intent.ACTION_SEND);
		xSendIntent.setType("image/png");
		// Other apps read the file through the app's FileProvider (manifest), with a read grant.
		Uri xImageUri = FileProvider.getUriForFile(mpxActivity, FILE_PROVIDER_AUTHORITY, ixScreenshot);
		xSendIntent.putExtra(Intent.EXTRA_STREAM, xImageUri);
		xSendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mpxActivity.startActivity(Intent.createChooser(xSendIntent, mpxActivity.getString(R.string.Share_Screenshot)));
	}

	@Override
	protected void OnOpenView()
	{
		;
	}

	@Override
	protected void OnCloseView()
	{
		;
	}
}
