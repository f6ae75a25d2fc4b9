/*
 * Adapts a two-argument callback into a three-argument call on the delegate, putting the item
 * captured at construction first.
 */
package app.dispatch;

import yads.fs;
import yads.s93;
import yads.t40;
import yads.w25;

public final class DelegatingCallback implements s93 {
    public final t40 delegate;
    public final Object item;

    public DelegatingCallback(t40 delegate, Object item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public final void a(fs fs, w25 w) {
        delegate.a(item, fs, w);
    }
}
