/*
 * Sends a click to hf3.a when kind is 0 and to hf3.b otherwise, passing the owner and entity
 * captured at construction along with the clicked view.
 */
package app.dispatch;

import android.view.View;

import yads.hf3;
import yads.hh0;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final hf3 owner;
    public final hh0 entity;

    public ConfirmClickListener(hf3 owner, hh0 entity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                hf3.a(owner, entity, view);
                return;
            default:
                hf3.b(owner, entity, view);
                return;
        }
    }
}
