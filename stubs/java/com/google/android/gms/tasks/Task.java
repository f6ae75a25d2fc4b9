// Stand-in for the Play services Tasks API Task com.google.android.gms.tasks.Task (compile stand-in: called members only).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task continueWithTask(Object continuation);

    public abstract Task onSuccessTask(Executor executor, SuccessContinuation continuation);
}
