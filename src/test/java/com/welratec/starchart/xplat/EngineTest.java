/*
 * Tests StarChartXPlat as the app's callers reach it: commands through CommandInterfaceSCCommon,
 * touches through InputProcessor, states through AppStateInterface, speech through VoiceInterface,
 * and planet data through PlanetInterface. Each test starts after launch() has called onLaunch
 * with an InputReceiver that wraps the shared InputProcessor. Camera state is read back through
 * GetCameraVars into a fresh JNICamera snapshot.
 */
package com.welratec.starchart.xplat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.speech.RecognizerIntent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.OrientationManager;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.InputReceiver;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

/** The engine stand-in driven through the app's own callers. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Handed to the engine by launch(). The swipe test calls it directly, so its events reach the
	 * engine through ProcessInputs.
	 */
	private InputProcessor mxInput;

	@Before
	public void launch() {
		mxInput = new InputProcessor();
		SensorManager xSensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		StarChartXPlat.onLaunch(new InputReceiver(mxInput, new OrientationManager(xSensors)), null, false);
	}

	private static JNICamera camera() {
		// A new JNICamera is filled on each call, so a saved camera() result never changes
		// afterwards.
		JNICamera xCamera = new JNICamera();
		StarChartXPlat.GetCameraVars(xCamera);
		return xCamera;
	}

	private static long hashOf(String sName) {
		// Searches planets by index, comparing each name fetched by hash. A missing name throws an
		// AssertionError carrying that name, which fails the test.
		for (int i = 0; i < PlanetInterface.GetCount(); ++i) {
			if (sName.equals(PlanetInterface.GetName(PlanetInterface.GetHash(i)))) {
				return PlanetInterface.GetHash(i);
			}
		}
		throw new AssertionError(sName);
	}

	private static void command(CommandID eID, long lHash) {
		CommandInterfaceSCCommon.DoCommand(new CommandStructWrapper(eID, lHash));
	}

	@Test
	public void commandsZoomFlyAndGoHome() {
		long lMars = hashOf("Mars");
		// Zooming in on Mars gives a 30-degree field of view and targets Mars. A second ZoomIn
		// with hash 0 leaves the view at 30, and ZoomOut returns it to 60.
		command(CommandID.ZoomIn, lMars);
		assertEquals(30f, camera().mfFieldOfView, 1e-3);
		assertEquals(lMars, camera().mlTargetHash);
		command(CommandID.ZoomIn, 0);
		assertEquals(30f, camera().mfFieldOfView, 1e-3);
		command(CommandID.ZoomOut, lMars);
		assertEquals(60f, camera().mfFieldOfView, 1e-3);
		command(CommandID.ZoomAuto, lMars);
		assertTrue(camera().mfFieldOfView < 0.1f);

		command(CommandID.TravelToPlanet, hashOf("Jupiter"));
		assertTrue(camera().mbFlying);
		assertEquals(AppState.Flying, AppStateInterface.GetAppState());
		// 100 update calls are enough to finish the flight to Jupiter, which leaves the app in
		// Explore3D.
		for (int i = 0; i < 100; ++i) {
			StarChartXPlat.update();
		}
		assertFalse(camera().mbFlying);
		assertEquals(AppState.Explore3D, AppStateInterface.GetAppState());

		// GoHome resets the field of view to 60 and clears the target to hash 0.
		command(CommandID.GoHome, 0);
		assertEquals(AppState.Home, AppStateInterface.GetAppState());
		assertEquals(60f, camera().mfFieldOfView, 1e-3);
		assertEquals(0L, camera().mlTargetHash);
	}

	@Test
	public void loadJobsRunToTheEnd() {
		// launch() leaves loading pending, with progress at 0.
		assertTrue(StarChartXPlat.IsLoading());
		float fLast = StarChartXPlat.GetLoadingProgress();
		assertEquals(0f, fLast, 0f);
		int iJobs = 0;
		// Capped at 1000 jobs, so loading that never ends fails the assert below and does not
		// hang. Every job must strictly raise the progress, which ends at 1.
		while (StarChartXPlat.IsLoading() && iJobs < 1000) {
			StarChartXPlat.DoNextLoadJob();
			assertTrue(StarChartXPlat.GetLoadingProgress() > fLast);
			fLast = StarChartXPlat.GetLoadingProgress();
			++iJobs;
		}
		assertFalse(StarChartXPlat.IsLoading());
		assertEquals(1f, fLast, 1e-6);
	}

	@Test
	public void swipeTurnsAndPinchZoomsOnlyWhileTouching() {
		CGRect xScreen = new CGRect(0, 0, 480, 800);
		float fYaw = camera().mfYaw;
		// The finger goes down, then a 40-pixel horizontal scroll follows. updateInputs publishes
		// the input and ProcessInputs applies it, turning the yaw by more than 0.5.
		mxInput.onDown(new CGPoint(100, 100), xScreen);
		mxInput.onScroll(new CGPoint(100, 100), new CGPoint(60, 100), new Vector2D(40, 0));
		mxInput.updateInputs(xScreen, 0, 0.016f);
		StarChartXPlat.ProcessInputs();
		assertTrue(Math.abs(camera().mfYaw - fYaw) > 0.5f);

		// A pinch with scale 1.1 narrows the field of view below its starting 60 degrees.
		mxInput.onScale(new CGPoint(200, 200), 1.1f);
		mxInput.updateInputs(xScreen, 0, 0.016f);
		StarChartXPlat.ProcessInputs();
		float fZoomed = camera().mfFieldOfView;
		assertTrue(fZoomed < 60f);
		// After release the pinch value stays published; the camera must not keep zooming.
		mxInput.onRelease();
		mxInput.updateInputs(xScreen, 0, 0.016f);
		StarChartXPlat.ProcessInputs();
		assertEquals(fZoomed, camera().mfFieldOfView, 1e-6);

		// A tap after the pinch: one finger down does not zoom, and touching ends when it lifts.
		mxInput.onDown(new CGPoint(100, 100), xScreen);
		mxInput.onPressStart(new CGPoint(100, 100));
		mxInput.updateInputs(xScreen, 0, 0.016f);
		StarChartXPlat.ProcessInputs();
		assertEquals(fZoomed, camera().mfFieldOfView, 1e-6);
		mxInput.onRelease();
		mxInput.updateInputs(xScreen, 0, 0.016f);
		StarChartXPlat.ProcessInputs();
		// After the lift and one more update the processor no longer reports a touch.
		assertFalse(mxInput.IsTouching());
	}

	@Test
	public void appStateRoundTrip() {
		long lEarth = hashOf("Earth");
		// Every AppState set with false as the last argument reads back unchanged.
		for (AppState eState : AppState.values()) {
			AppStateInterface.SetAppState(eState, lEarth, false);
			assertEquals(eState, AppStateInterface.GetAppState());
		}
		// With true as the last argument, Flying reads back as Explore3D and the camera targets
		// Earth.
		AppStateInterface.SetAppState(AppState.Flying, lEarth, true);
		assertEquals(AppState.Explore3D, AppStateInterface.GetAppState());
		assertEquals(lEarth, camera().mlTargetHash);
	}

	@Test
	public void voiceControlStartsSpeechAndBestPhraseReachesEngine() {
		Activity xActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Binds VoiceInterface to a plain activity, so the recognizer intent is recorded on that
		// activity.
		VoiceInterface.initialise(xActivity);
		command(CommandID.StartVoiceControl, 0);
		// StartVoiceControl starts speech recognition for a result with VoiceInterface's request
		// code.
		ShadowActivity.IntentForResult xStarted = shadowOf(xActivity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, xStarted.intent.getAction());
		assertEquals(VoiceInterface.ActivityResultSpeech, xStarted.requestCode);

		// The best-scoring phrase wins, the first one included; the earlier wins a tie.
		Intent xResult = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("fly to saturn", "go", "show venus")));
		PrintStream xOut = System.out;
		ByteArrayOutputStream xCaptured = new ByteArrayOutputStream();
		// System.out is captured to see the phrase handed to the engine and is restored in finally
		// even if a call throws.
		System.setOut(new PrintStream(xCaptured, true));
		try {
			VoiceInterface.onActivityResult(Activity.RESULT_OK, xResult);
			// A cancelled result adds nothing, so the capture holds only the one line from the
			// RESULT_OK call.
			VoiceInterface.onActivityResult(Activity.RESULT_CANCELED, xResult);
		} finally {
			System.setOut(xOut);
		}
		assertEquals("engine: voice phrase \"fly to saturn\"", xCaptured.toString().trim());
		// The phrase acts only on update: the camera then targets Saturn and is flying.
		VoiceInterface.update();
		assertEquals(hashOf("Saturn"), camera().mlTargetHash);
		assertTrue(camera().mbFlying);
	}

	@Test
	public void earthValues() {
		long lEarth = hashOf("Earth");
		assertEquals(9, PlanetInterface.GetCount());
		assertEquals(12756f, PlanetInterface.GetEqDiameter(lEarth), 1f);
		assertEquals(12714f, PlanetInterface.GetPolDiameter(lEarth), 1f);
		assertEquals(23.44f, PlanetInterface.GetAxialTilt(lEarth), 0.01f);
		assertEquals(9.8f, PlanetInterface.GetSurfaceGravity(lEarth), 0.1f);
		assertEquals(365.2f, PlanetInterface.GetOrbitalPeriod(lEarth), 0.1f);
		assertEquals(1, PlanetInterface.GetSatelliteCount(lEarth));
		double[] adPos = PlanetInterface.GetPosition(lEarth);
		// Earth's position lies at distance exactly 1.0 from the origin.
		assertEquals(1.0, Math.sqrt(adPos[0] * adPos[0] + adPos[1] * adPos[1] + adPos[2] * adPos[2]), 1e-6);
		double[] adSpin = PlanetInterface.GetPivotRotation(lEarth);
		// Nine values, read as a 3-by-3 matrix. The last entry equals the cosine of the
		// 23.44-degree tilt, as a rotation by the tilt about a horizontal axis gives.
		assertEquals(9, adSpin.length);
		assertEquals(Math.cos(Math.toRadians(23.44)), adSpin[8], 1e-4);
	}
}
