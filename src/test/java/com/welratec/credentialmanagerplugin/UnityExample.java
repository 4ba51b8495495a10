/*
 * Runs one bridge through three calls in order on one activity. A line is printed before each
 * call, so the output interleaves with the messages UnityPlayer prints. The credential shadow gets
 * an account only after the first call. So the first sign-in finds no credential and the second
 * one succeeds.
 */
package com.welratec.credentialmanagerplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part for the README: signs in on a device without an account, then with one, then signs
 * out. UnityPlayer prints each message it receives as object.method(payload).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
   @Test
   public void run() {
      ShadowCredentialManager.reset();
      UnityPlayer.sentMessages.clear();
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      CredentialManagerBridge bridge = new CredentialManagerBridge();

      System.out.println("Unity: requestSignIn (device has no account)");
      bridge.requestSignIn(activity, "web-client-id.apps.example", true, "AuthManager");
      // Idling after each call delivers that call's message before the next printed line, keeping
      // the output in order.
      shadowOf(Looper.getMainLooper()).idle();

      ShadowCredentialManager.giveAccount("ada@example.com", "Ada Lovelace");
      System.out.println("Unity: requestSignIn (device has ada@example.com)");
      bridge.requestSignIn(activity, "web-client-id.apps.example", true, "AuthManager");
      shadowOf(Looper.getMainLooper()).idle();

      System.out.println("Unity: signOut");
      bridge.signOut(activity, "AuthManager");
      shadowOf(Looper.getMainLooper()).idle();
      // Three messages for three calls shows that each call sent exactly one.
      assertEquals(3, UnityPlayer.sentMessages.size());
   }
}
