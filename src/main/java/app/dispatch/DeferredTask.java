/*
 * Stores up to five untyped arguments and, when invoked with no input, casts them to the types its
 * kind expects and calls one static routine. The six-argument constructor takes an explicit kind.
 * The two typed constructors fix kind at 3 and 2 and place each parameter in the slot that kind's
 * branch reads.
 */
package app.dispatch;

import android.view.View;

import java.util.List;

import yads.bq0;
import yads.cr1;
import yads.k40;
import yads.lj1;
import yads.lr0;
import yads.nw1;
import yads.qz1;
import yads.rj1;
import yads.sz1;
import yads.wz1;
import yads.yh1;
import yads.yt;

// Holds up to five arguments whose meaning depends on kind.
public final class DeferredTask implements sd.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The fourth parameter fills the fifth slot, and the last parameter, typed wz1, fills the
     * fourth slot, which branches 0, 1, 2 and the default cast back to wz1.
     */
    public DeferredTask(int kind, Object first, Object second, Object third, Object fifth, wz1 fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return cr1.a((yh1[]) first, (cr1) second, (bq0) third, (wz1) fourth, (View) fifth);
            case 1:
                return lj1.a((lj1) first, (rj1) second, (yt) third, (wz1) fourth, (List) fifth);
            case 2:
                // Kind 2 reads its List from second and its rj1 from fifth, matching the slots the
                // kind-2 constructor fills.
                return lj1.a((lj1) first, (bq0) third, (wz1) fourth, (List) second, (rj1) fifth);
            case 3:
                return lr0.a((View) fifth, (sz1) first, (yt) second, (lr0) third, (List) fourth);
            default:
                return qz1.a((k40) first, (qz1) second, (nw1) third, (wz1) fourth, fifth);
        }
    }

    public DeferredTask(View fifth, sz1 first, yt second, lr0 third, List fourth) {
        kind = 3;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public DeferredTask(lj1 first, bq0 third, wz1 fourth, List second, rj1 fifth) {
        kind = 2;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
    }
}
