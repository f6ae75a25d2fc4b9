// Stand-in for the Play services Tasks API SuccessContinuation com.google.android.gms.tasks.SuccessContinuation (compile stand-in: called members only).
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result);
}
