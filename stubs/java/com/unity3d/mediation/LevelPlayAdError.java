// Stand-in for the Unity LevelPlay LevelPlayAdError com.unity3d.mediation.LevelPlayAdError (compile stand-in: called members only).
package com.unity3d.mediation;

public class LevelPlayAdError {
    public int getErrorCode() {
        return 0;
    }
}
