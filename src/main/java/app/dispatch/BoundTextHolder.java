/*
 * Groups a bq0 source, a yt object, a TextView and a List into one bk2 holder; the constructor
 * only stores the references, so the list stays shared with the caller.
 */
package app.dispatch;

import android.widget.TextView;

import java.util.List;

import yads.bk2;
import yads.bq0;
import yads.yt;

/** Holds the objects bound to a text view. */
public final class BoundTextHolder implements bk2 {
    public final bq0 source;
    public final yt getValue;
    public final TextView textView;
    public final List items;

    public BoundTextHolder(bq0 source,
                    yt getValue,
                    TextView textView,
                    List items) {
        this.source = source;
        this.getValue = getValue;
        this.textView = textView;
        this.items = items;
    }
}
