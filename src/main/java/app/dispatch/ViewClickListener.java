/*
 * Sends a click to d2_2.a for kind 0 and to d2_2.b otherwise, passing the captured owner and the
 * clicked view.
 */
package app.dispatch;

import android.view.View;

import yads.d2_2;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final d2_2 owner;

    public ViewClickListener(d2_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                d2_2.a(owner, view);
                return;
            default:
                d2_2.b(owner, view);
                return;
        }
    }
}
