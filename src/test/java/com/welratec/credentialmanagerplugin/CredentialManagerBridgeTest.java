/*
 * Runs CredentialManagerBridge under Robolectric, with ShadowCredentialManager setting up which
 * credentials the device holds and UnityPlayer recording each message as a string. setUp resets
 * both before every test. Each case sets up the shadow, calls the bridge, then idles the main
 * looper before it checks. The recorded object.method(payload) strings are compared whole, except
 * for failure text.
 */
package com.welratec.credentialmanagerplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each sign-in or sign-out call sends exactly one Unity message. */
@RunWith(RobolectricTestRunner.class)
public class CredentialManagerBridgeTest {
   private Activity mxActivity;

   @Before
   public void setUp() {
      ShadowCredentialManager.reset();
      UnityPlayer.sentMessages.clear();
      mxActivity = Robolectric.buildActivity(Activity.class).setup().get();
   }

   /** Signs in as Unity does, lets the answer arrive on the main thread, and returns what Unity got. */
   private List<String> signIn() {
      // Clearing here lets one test sign in several times and check each call's messages on their
      // own.
      UnityPlayer.sentMessages.clear();
      // The last argument names the receiving Unity object, which is why every expected message
      // starts with Auth.
      new CredentialManagerBridge().requestSignIn(mxActivity, "web-client-id", true, "Auth");
      shadowOf(Looper.getMainLooper()).idle();
      return UnityPlayer.sentMessages;
   }

   @Test
   public void noAccountSendsNoCredential() {
      assertEquals(List.of("Auth.OnSignInNoCredential(android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL)"),
         signIn());
   }

   @Test
   public void googleAccountSendsUserIdAndDisplayName() {
      ShadowCredentialManager.giveAccount("ada@example.com", "Ada Lovelace");
      assertEquals(List.of("Auth.OnSignInSuccess({\"userId\":\"ada@example.com\",\"displayName\":\"Ada Lovelace\"})"),
         signIn());
      // An account with a null display name must come back as an empty string in the JSON payload,
      // not as null.
      ShadowCredentialManager.giveAccount("anon@example.com", null);
      assertEquals(List.of("Auth.OnSignInSuccess({\"userId\":\"anon@example.com\",\"displayName\":\"\"})"), signIn());
   }

   @Test
   public void otherCredentialSendsFailure() {
      Bundle password = new Bundle();
      password.putString("androidx.credentials.BUNDLE_KEY_ID", "ada");
      password.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", "secret");
      // A password credential is not the kind the bridge expects, so sign-in must fail. Only the
      // message prefix is fixed, so the detail after it may vary.
      ShadowCredentialManager.giveCredential("android.credentials.TYPE_PASSWORD_CREDENTIAL", password);
      List<String> messages = signIn();
      assertEquals(1, messages.size());
      assertTrue(messages.get(0).startsWith("Auth.OnSignInFailure(Failed to parse credential: "));
   }

   @Test
   public void signOutSendsSuccess() {
      // Sign-out needs no account set up; one success message is expected even on an empty device.
      new CredentialManagerBridge().signOut(mxActivity, "Auth");
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of("Auth.OnSignOutSuccess()"), UnityPlayer.sentMessages);
   }
}
