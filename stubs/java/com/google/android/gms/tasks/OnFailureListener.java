// Stand-in for the Play services Tasks API OnFailureListener com.google.android.gms.tasks.OnFailureListener (compile stand-in: called members only).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
