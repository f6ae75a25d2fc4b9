// Stand-in for the Play services Tasks API Tasks helpers com.google.android.gms.tasks.Tasks (compile stand-in: called members only).
package com.google.android.gms.tasks;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return null;
    }
}
