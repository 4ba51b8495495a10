// Stand-in for the device's sign-in service: Android's Credential Manager system service and the Google
// account provider behind it. Robolectric's framework android.credentials.CredentialManager never answers,
// so this shadow (registered in robolectric.properties) answers through the caller's executor: no
// credential unless a test's own call gave it one; clearing the credential state succeeds.
package com.welratec.credentialmanagerplugin;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CredentialManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class ShadowCredentialManager {
   /** Credential type and data-bundle key prefix of a Google ID token, as the googleid library reads them. */
   public static final String TYPE_GOOGLE_ID_TOKEN =
      "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
   private static final String GOOGLE_KEY = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_";

   /** The credential the service hands out; null: the device has none. */
   private static Credential mxCredential;

   /** Gives the device a Google account; displayName may be null. */
   public static void giveAccount(String id, String displayName) {
      Bundle data = new Bundle();
      data.putString(GOOGLE_KEY + "ID", id);
      // Unlike a Google-issued ID token, this one carries no signature.
      data.putString(GOOGLE_KEY + "ID_TOKEN", unsignedJwt(id));
      if (displayName != null) {
         data.putString(GOOGLE_KEY + "DISPLAY_NAME", displayName);
      }
      giveCredential(TYPE_GOOGLE_ID_TOKEN, data);
   }

   /** Gives the device a credential of any type (e.g. a saved password). */
   public static void giveCredential(String type, Bundle data) {
      mxCredential = new Credential(type, data);
   }

   /** Takes the given credential away (static state outlives a test in the same sandbox). */
   public static void reset() {
      mxCredential = null;
   }

   @Implementation
   protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
         Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
      // The request's options, the context and the cancellation signal are ignored, so the stored
      // credential comes back whatever type was asked for. Android returns only a credential that
      // matches the request.
      final Credential credential = mxCredential;
      executor.execute(() -> {
         if (credential == null) {
            callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available"));
         } else {
            callback.onResult(new GetCredentialResponse(credential));
         }
      });
   }

   @Implementation
   protected void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
         Executor executor, OutcomeReceiver<Void, ClearCredentialStateException> callback) {
      // This succeeds without clearing anything, so the stored credential stays until reset.
      executor.execute(() -> callback.onResult(null));
   }

   /** A JWT-shaped ID token (header.payload. with no signature) whose subject is the account id. */
   private static String unsignedJwt(String id) {
      Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
      String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
      String payload = encoder.encodeToString(("{\"sub\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
      return header + "." + payload + ".";
   }
}
