/*
 * Defers a call to one of two lr0.a overloads until invoked. Each constructor fixes kind and
 * stores its arguments in shared Object slots, whose content depends on kind. Kind 0 puts a List
 * in text, a wz1 in clicks and a String in suggestions. Kind 1 puts a yt, an xq0 and an sz1 in
 * those slots.
 */
package app.dispatch;

import android.view.View;

import java.util.List;

import yads.bq0;
import yads.dz3;
import yads.lr0;
import yads.sz1;
import yads.wz1;
import yads.xq0;
import yads.yt;

public final class LazyTask implements sd.a_2 {
    public final int kind;
    public final Object text;
    public final Object clicks;
    public final Object suggestions;
    public final lr0 owner;
    public final Object context;
    public final View orbitModel;

    public LazyTask(List text, wz1 clicks, String suggestions, lr0 owner, bq0 context, View orbitModel) {
        kind = 0;
        this.text = text;
        this.clicks = clicks;
        this.suggestions = suggestions;
        this.owner = owner;
        this.context = context;
        this.orbitModel = orbitModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    List list = (List) this.text;
                    wz1 source = (wz1) this.clicks;
                    String label = (String) this.suggestions;
                    bq0 changes = (bq0) this.context;
                    View view = this.orbitModel;
                    // owner and orbitModel are typed fields, so only the other four slots need
                    // casts.
                    return lr0.a(list, source, label, owner, changes, view);
                }
            default:
                {
                    yt state = (yt) this.text;
                    xq0 spec = (xq0) this.clicks;
                    sz1 config = (sz1) this.suggestions;
                    dz3 options = (dz3) this.context;
                    // Kind 1 passes owner first, while kind 0 passes it fourth.
                    return lr0.a(owner, state, this.orbitModel, spec, config, options);
                }
        }
    }

    public LazyTask(lr0 owner, yt text, View orbitModel, xq0 clicks, sz1 suggestions, dz3 context) {
        kind = 1;
        this.owner = owner;
        this.text = text;
        this.orbitModel = orbitModel;
        this.clicks = clicks;
        this.suggestions = suggestions;
        this.context = context;
    }
}
