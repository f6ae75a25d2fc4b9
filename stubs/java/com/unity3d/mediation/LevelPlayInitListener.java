// Stand-in for the Unity LevelPlay LevelPlayInitListener com.unity3d.mediation.LevelPlayInitListener (compile stand-in: called members only).
package com.unity3d.mediation;

public interface LevelPlayInitListener {
}
