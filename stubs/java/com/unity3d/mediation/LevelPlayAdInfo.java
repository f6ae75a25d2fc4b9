// Stand-in for the Unity LevelPlay LevelPlayAdInfo com.unity3d.mediation.LevelPlayAdInfo (compile stand-in: called members only).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
