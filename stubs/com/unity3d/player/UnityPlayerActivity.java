// Stand-in for Unity's UnityPlayerActivity: the engine is not rebuilt here. MainActivity's
// lifecycle calls reach android.app.Activity through it; no game is shown.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
