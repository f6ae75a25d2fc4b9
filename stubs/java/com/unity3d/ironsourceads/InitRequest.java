// Stand-in for the ironSource ads InitRequest com.unity3d.ironsourceads.InitRequest (compile stand-in: called members only).
package com.unity3d.ironsourceads;

public class InitRequest {
}
