// Stand-in for the Unity LevelPlay LevelPlayConfiguration com.unity3d.mediation.LevelPlayConfiguration (plain; no member is called).
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
