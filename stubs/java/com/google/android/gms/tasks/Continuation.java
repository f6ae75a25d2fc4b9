// Stand-in for the Play services Tasks API Continuation com.google.android.gms.tasks.Continuation (compile stand-in: called members only).
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task);
}
