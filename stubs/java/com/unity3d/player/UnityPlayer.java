// Stand-in for the Unity host's UnityPlayer (the engine is not rebuilt here): UnitySendMessage prints
// object.method(payload) and keeps each call, so the plug-in's messages can be read back.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Unity, which delivers each message to the named GameObject's method, this only prints the
 * message and records it in sentMessages.
 */
public class UnityPlayer {
   public static final List<String> sentMessages = new ArrayList<String>();

   public static synchronized void UnitySendMessage(String gameObject, String method, String payload) {
      String message = gameObject + "." + method + "(" + payload + ")";
      sentMessages.add(message);
      System.out.println(message);
   }
}
