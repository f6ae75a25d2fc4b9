/*
 * Runs a boolean test on a View and an hq0 using the captured hr1 and yt, through hr1.a for kind 0
 * or hr1.b for any other kind.
 */
package app.dispatch;

import android.view.View;

import yads.hq0;
import yads.hr1;
import yads.yt;

public final class ViewPredicate implements sd.e_2 {
    public final int kind;
    public final hr1 info;
    public final yt data;

    public ViewPredicate(hr1 info, yt data, int kind) {
        this.kind = kind;
        this.info = info;
        this.data = data;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        View view = (View) first;
        hq0 hq = (hq0) second;
        boolean result;
        switch (kind) {
            case 0:
                result = hr1.a(info, data, view, hq);
                break;
            default:
                result = hr1.b(info, data, view, hq);
                break;
        }
        // The primitive result is autoboxed to Boolean to fit the untyped return type.
        return result;
    }
}
