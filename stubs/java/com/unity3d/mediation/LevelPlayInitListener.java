// Stand-in for the Unity LevelPlay LevelPlayInitListener com.unity3d.mediation.LevelPlayInitListener (plain).
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitSuccess(LevelPlayConfiguration configuration);

    void onInitFailed(LevelPlayInitError error);
}
