// Stand-in for Unity's UnityPlayer: the engine is not rebuilt here. Each message meant for the
// game's scripts is written to the Android log under the tag "Unity", so runs and tests see it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
