// Stand-in for the Play services Tasks API class com.google.android.gms.tasks.TaskCompletionSource (compile stand-in: called members only).
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    public boolean trySetResult(T result) {
        return false;
    }
}
