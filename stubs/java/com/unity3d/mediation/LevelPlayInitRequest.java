// Stand-in for the Unity LevelPlay LevelPlayInitRequest com.unity3d.mediation.LevelPlayInitRequest (compile stand-in: called members only).
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    public static class Builder {
        public Builder(String appKey) {
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest();
        }
    }
}
