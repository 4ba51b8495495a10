/*
 * Connects Unity to the Android Credential Manager: it starts a Google ID sign-in or clears stored
 * credential state, and reports each outcome by sending a message to a named Unity GameObject.
 * Both entry points create a new CredentialManager on each call and keep no fields, so calls share
 * no state and can be made in any order. Results arrive on the activity's main executor, and each
 * outcome goes to its own Unity method name.
 */
package com.welratec.credentialmanagerplugin

import android.app.Activity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

class CredentialManagerBridge {

    /**
     * filterByAuthorizedAccounts and webClientId go straight into the Google ID option, and
     * objectName is the Unity object that gets every sign-in callback.
     */
    fun requestSignIn(activity: Activity, webClientId: String, filterByAuthorizedAccounts: Boolean, objectName: String) {
        val credentialManager = CredentialManager.create(activity)

        // Each request gets a new nonce from generateNonce, so no two sign-in attempts reuse one.
        val signInWithGoogleOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
            .setServerClientId(webClientId)
            .setAutoSelectEnabled(true)
            .setNonce(generateNonce())
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption)
            .build()

        // With a null cancellationSignal, this code cannot cancel a request once it has started.
        credentialManager.getCredentialAsync(
            context = activity,
            request = request,
            cancellationSignal = null,
            executor = activity.mainExecutor,
            callback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    try {
                        // createFrom throws if the returned credential is not a Google ID token.
                        // The catch below turns that into OnSignInFailure, and a null displayName
                        // becomes an empty string so the JSON always has both keys.
                        val googleCredential = GoogleIdTokenCredential.createFrom(result.credential.data)
                        val json = JSONObject().apply {
                            put("userId", googleCredential.id)
                            put("displayName", googleCredential.displayName ?: "")
                        }
                        UnityPlayer.UnitySendMessage(objectName, "OnSignInSuccess", json.toString())
                    } catch (e: Exception) {
                        UnityPlayer.UnitySendMessage(objectName, "OnSignInFailure", "Failed to parse credential: ${e.message}")
                    }
                }

                override fun onError(e: GetCredentialException) {
                    // A missing credential gets its own Unity method, carrying only the exception
                    // type, so callers can tell it apart from real errors.
                    if (e is NoCredentialException) {
                        UnityPlayer.UnitySendMessage(objectName, "OnSignInNoCredential", e.type)
                    } else {
                        UnityPlayer.UnitySendMessage(objectName, "OnSignInFailure", "${e.type}: ${e.message}")
                    }
                }
            }
        )
    }

    fun signOut(activity: Activity, objectName: String) {
        val credentialManager = CredentialManager.create(activity)

        val request = ClearCredentialStateRequest()

        credentialManager.clearCredentialStateAsync(
            request = request,
            cancellationSignal = null,
            executor = activity.mainExecutor,
            callback = object : CredentialManagerCallback<Void?, ClearCredentialException> {
                override fun onResult(result: Void?) {
                    // UnitySendMessage needs a string argument, so success sends an empty one.
                    UnityPlayer.UnitySendMessage(objectName, "OnSignOutSuccess", "")
                }

                override fun onError(e: ClearCredentialException) {
                    // Falls back to a fixed text when the exception carries no message.
                    UnityPlayer.UnitySendMessage(objectName, "OnSignOutFailure", e.message ?: "Sign out failed")
                }
            }
        )
    }

    /**
     * Hashes 32 random bytes with SHA-256 and hex-encodes the 32-byte digest into 64 lowercase
     * characters. %02x zero-pads each byte, so byte 10 gives "0a" and byte -1 gives "ff".
     */
    private fun generateNonce(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        return digest.joinToString("") { "%02x".format(it) }
    }
}
