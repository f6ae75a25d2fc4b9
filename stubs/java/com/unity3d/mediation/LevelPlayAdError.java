// Stand-in for the Unity LevelPlay LevelPlayAdError com.unity3d.mediation.LevelPlayAdError (plain: error code).
package com.unity3d.mediation;

public class LevelPlayAdError {
    private final int code;

    public LevelPlayAdError() {
        this(0);
    }

    public LevelPlayAdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
