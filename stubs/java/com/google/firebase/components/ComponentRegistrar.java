// Stand-in for the Firebase ComponentRegistrar com.google.firebase.components.ComponentRegistrar (compile stand-in: called members only).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
