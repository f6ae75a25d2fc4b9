/*
 * Implements many single-method interfaces in one class, with the int kind picking which static
 * routine a call reaches. The Bundle and Object entry points branch on kind. The view, t34,
 * font-loading, purchase-update and list entry points ignore kind and always call one fixed
 * routine. The boolean check method unboxes its value as Long or Double depending on kind, so each
 * instance must be fed the boxed type its kind expects.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.revenuecat.purchases.PurchasesOrchestrator;
import com.revenuecat.purchases.ui.revenuecatui.components.properties.FileTypefaceLoader;
import com.revenuecat.purchases.ui.revenuecatui.components.properties.LocalFileFontKt;

import java.io.File;
import java.util.List;

import w7.j_2;

import yads.kv;
import yads.lv;
import yads.ob5;
import yads.q13;
import yads.r13;
import yads.t34;
import yads.ux;
import yads.vm1;
import yads.vt1;
import yads.w41;
import yads.wb_2;
import yads.wf1;
import yads.wg1;
import yads.wl2;
import yads.wp0;
import yads.x21;
import yads.x51;
import yads.x65;
import yads.xx1;
import yads.y83;
import yads.z31;
import yads.zx0;

// One instance per kind; each kind routes to a different static handler.
public final class CompositeHandler implements ob5, vt1, g4.w_2, wp0, q13, kv, ux,
        r13, w7.t_2, FileTypefaceLoader, a8.f_2 {
    /**
     * Set once at construction and read on every call; a kind with no matching case falls to the
     * default branch of each switch.
     */
    public final int kind;

    public CompositeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public lv a(Bundle bundle) {
        // Kind 19 reads the bundle with x65; any other kind uses y83.
        switch (kind) {
            case 19:
                return x65.a(bundle);
            default:
                return y83.a(bundle);
        }
    }

    @Override
    public g4.c2_2 b(View view, g4.c2_2 input) {
        return wb_2.a(view, input);
    }

    @Override
    public void invoke(Object value) {
        xx1.a((t34) value);
    }

    @Override
    public Typeface load(File file) {
        return LocalFileFontKt.a(file);
    }

    @Override
    public void onPurchasesUpdated(j_2 billingResult, List list) {
        ((PurchasesOrchestrator.Companion) null).a(billingResult, list);
    }

    /**
     * A value of the wrong boxed type throws ClassCastException, for example kind 0 given a
     * Double. Kinds 1, 3 and 11, and 18 and above except 23, reach zx0 and need a Long.
     */
    @Override
    public boolean a(Object value) {
        switch (kind) {
            case 0:
                return vm1.d(((Long) value).longValue());
            case 2:
                return w41.a((String) value);
            case 4:
                return wf1.a((Double) value);
            case 5:
                return wg1.a(((Long) value).longValue());
            case 6:
                return wg1.a(((Double) value).doubleValue());
            case 7:
                return wg1.b(((Double) value).doubleValue());
            case 8:
                return wg1.c((Double) value);
            case 9:
                return wg1.b(((Long) value).longValue());
            case 10:
                return wl2.a((Long) value);
            case 12:
                return x21.a((Long) value);
            case 13:
                return x21.b((Long) value);
            case 14:
                return x21.c((Long) value);
            case 15:
                return x51.a(((Double) value).doubleValue());
            case 16:
                return x51.a(((Long) value).longValue());
            case 17:
                return x51.b(((Long) value).longValue());
            case 23:
                return z31.a((Long) value);
            default:
                return zx0.a((Long) value);
        }
    }

    @Override
    public boolean a(List list) {
        return x51.a(list);
    }

    @Override
    public void a(Exception e) {}
}
