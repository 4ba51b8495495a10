/*
 * Turns SpeechRecognizer callbacks into the same call the speech activity's result makes. The
 * recognised phrases go into an Intent under RecognizerIntent.EXTRA_RESULTS and reach
 * VoiceInterface.onActivityResult with RESULT_OK. Errors and speech-phase events are only logged.
 * Sound level, buffers, partial results and other events are ignored.
 */
package com.welratec.starchart.xplat;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

/**
 * Listener for the in-app SpeechRecognizer: results go to VoiceInterface as the speech
 * activity's result would. (VoiceInterface never creates one, so its recogniser has none.)
 */
public class Listener implements RecognitionListener {

	private static final String TAG = "Voice";

	public void onResults(Bundle results) {
		ArrayList<String> text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// A missing or empty result list sends nothing, so VoiceInterface never receives an OK
		// result on this path without phrases.
		if (text != null && !text.isEmpty()) {
			Intent xData = new Intent();
			xData.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, text);
			VoiceInterface.onActivityResult(Activity.RESULT_OK, xData);
		}
	}

	public void onError(int error) {
		// The error code is logged as a raw number; no failure result is passed on and no retry is
		// made.
		Log.e(TAG, "Recognition error " + error);
	}

	public void onReadyForSpeech(Bundle params) {
		Log.v(TAG, "Ready for speech");
	}

	public void onBeginningOfSpeech() {
		Log.v(TAG, "Speech began");
	}

	public void onEndOfSpeech() {
		Log.v(TAG, "Speech ended");
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onEvent(int eventType, Bundle params) {
	}
}
