// Stand-in for the ironSource ads InitListener com.unity3d.ironsourceads.InitListener (compile stand-in: called members only).
package com.unity3d.ironsourceads;

public interface InitListener {
}
