/*
 * Handles speech input for the native engine. The activity passed to initialise is kept in static
 * state, and the other Java methods read it, so initialise must run first. startRecognition
 * launches the platform's speech activity, and the host activity must pass the result it gets back
 * to onActivityResult. That method picks the transcription with the most keyword matches and hands
 * it to native code. update and shutdown forward to native code, and shutdown also releases the
 * recognizer.
 */
package com.welratec.starchart.xplat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public class VoiceInterface
{
	static private SpeechRecognizer sxRecognizer;
	static private Listener sxListener;
	static private Activity sxActivity;

	/**
	 * Request code for startActivityForResult, so the host activity can tell the speech result
	 * apart from other results.
	 */
	static public final int ActivityResultSpeech = 42;

	private static final String TAG = "VoiceInterface";

	static public void initialise(Activity context)
	{
		sxActivity = context;

		// Check to see if a recognition service is available on the device
	    if (!SpeechRecognizer.isRecognitionAvailable(sxActivity)) {
		      Log.v("Voice", "No speech recognition available!");
		}
	    else
	    {
		    // Destroying the old recognizer first means a repeated initialise holds only one
		    // recognizer at a time.
		    if (sxRecognizer != null) {
			    sxRecognizer.destroy();
		    }
		    sxRecognizer = SpeechRecognizer.createSpeechRecognizer(sxActivity);
		    sxRecognizer.setRecognitionListener(sxListener);
	    }
	}

	private static Intent CreateVoiceControlIntent() {
		Intent pxVoiceControlIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		if (!pxVoiceControlIntent.hasExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE)) {
			pxVoiceControlIntent.putExtra(
					RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.bullshit.package");
		}
		return pxVoiceControlIntent;
	}

	/**
	 * Returns true only if some installed activity can handle the recognition intent.
	 */
	public static boolean IsVoiceControlAvailable() {
		Intent pxVoiceControlIntent = CreateVoiceControlIntent();

		PackageManager pxPackageManager = sxActivity.getPackageManager();

		// Verify the android can respond to the intent
		return (null != pxPackageManager.resolveActivity(pxVoiceControlIntent,
				PackageManager.MATCH_DEFAULT_ONLY));
	}

	/**
	 * Only this activity launch is caught, and IsVoiceControlAvailable can be checked first to
	 * avoid it.
	 */
	static public void startRecognition() {
		Intent pxVoiceControlIntent = CreateVoiceControlIntent();

		try
		{
			// Start intent.
	        sxActivity.startActivityForResult(pxVoiceControlIntent,
	        		ActivityResultSpeech);
		}
		catch (ActivityNotFoundException anfe)
		{
	    	Log.e(TAG, "No voice control activity found.");
		}
	}

	/**
	 * ActivityResult processing from an intent.
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(  int resultCode, Intent data)
	{
		// Anything other than a successful result with data, such as a cancel, sends nothing to
		// native code.
		if (resultCode == Activity.RESULT_OK && null != data) {
			ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The recognizer's first candidate is the default, so a later candidate replaces it
			// only with a strictly higher score.
			String mostLikely = text.get(0);
			// The best-scoring result wins, and ties keep the earlier one.
			int bestScore = magicKeywordScore(mostLikely);
			for (int i = 1; i < text.size(); ++i) {
				final String currString = text.get(i);
				final int currScore = magicKeywordScore(currString);
				if (currScore > bestScore) {
					bestScore = currScore;
					mostLikely = currString;
				}
			}

			nativeGiveWords(mostLikely);
		}
	}

	/**
	 * Each of the three keyword groups adds at most one, however many of its words match, so
	 * scores run from 0 to 3. For example, "fly to mars" matches "mars" and "fly" and scores 2.
	 * The matching is by case-sensitive substring.
	 */
	private static int magicKeywordScore(String phrase) {
		int iScore = 0;

		// Planets
		if (phrase.contains("mercury") || phrase.contains("venus")
				|| phrase.contains("earth") || phrase.contains("mars")
				|| phrase.contains("jupiter") || phrase.contains("saturn")
				|| phrase.contains("uranus") || phrase.contains("neptune")
				|| phrase.contains("pluto")) {
			++iScore;
		}

		// Moons
		if (phrase.contains("io") || phrase.contains("ganymede")
				|| phrase.contains("europa") || phrase.contains("callisto")
				|| phrase.contains("mimas") || phrase.contains("minus")
				|| phrase.contains("enceladus") || phrase.contains("moon")
				|| phrase.contains("mood") || phrase.contains("charon")
				|| phrase.contains("sharon") || phrase.contains("phobos")
				|| phrase.contains("deimos") || phrase.contains("titan")) {
			++iScore;
		}

		// Important commands
		if (phrase.contains("fly") || phrase.contains("look")
				|| phrase.contains("show") || phrase.contains("take")
				|| phrase.contains("go")) {
			++iScore;
		}

		return iScore;
	}

	static public void update()
	{
		nativeUpdate();
	}

	static public void shutdown()
	{
		// Nulling the field after destroy stops initialise or a second shutdown from destroying
		// the same recognizer again.
		if (sxRecognizer != null) {
			sxRecognizer.destroy();
			sxRecognizer = null;
		}
		nativeShutdown();
	}

	public static native void nativeInitialise();
	private static native void nativeShutdown();
	private static native void nativeUpdate();

	private static native void nativeGiveWords(String words);
}
