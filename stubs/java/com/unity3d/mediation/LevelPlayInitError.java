// Stand-in for the Unity LevelPlay LevelPlayInitError com.unity3d.mediation.LevelPlayInitError (plain; no member is called).
package com.unity3d.mediation;

public class LevelPlayInitError {
}
