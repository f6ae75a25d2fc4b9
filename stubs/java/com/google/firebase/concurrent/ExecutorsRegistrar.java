// Stand-in for the Firebase ExecutorsRegistrar com.google.firebase.concurrent.ExecutorsRegistrar (compile stand-in: called members only).
package com.google.firebase.concurrent;

import components.Lazy;

public class ExecutorsRegistrar {
    public static Lazy a;
    public static Lazy b;
    public static Lazy c_2;
}
