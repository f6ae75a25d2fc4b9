/*
 * Wraps one captured list for two interfaces: a_7 returns bl1.b applied to the list, and invoke
 * passes the list with a t34 value to ux1.a.
 */
package app.dispatch;

import java.util.List;

import yads.bl1;
import yads.pq;
import yads.r13;
import yads.t34;
import yads.ux1;

public final class ListCallback implements pq, r13 {
    public final List items;

    public ListCallback(List items) {
        this.items = items;
    }

    @Override
    public List a_7() {
        return bl1.b(items);
    }

    @Override
    public void invoke(Object value) {
        ux1.a(items, (t34) value);
    }
}
