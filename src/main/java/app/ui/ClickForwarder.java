/*
 * Forwards a click on any view to the stored RelativeLayout by calling its performClick, so that
 * layout's own click listener, click sound and accessibility event run as if it had been tapped
 * directly.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final RelativeLayout layout;

    public ClickForwarder(RelativeLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Every case, including values outside 0 to 5, calls performClick on the layout, so kind
        // never changes the result.
        switch (kind) {
            case 0:
                layout.performClick();
                break;
            case 1:
                layout.performClick();
                break;
            case 2:
                layout.performClick();
                break;
            case 3:
                layout.performClick();
                break;
            case 4:
                layout.performClick();
                break;
            case 5:
                layout.performClick();
                break;
            default:
                layout.performClick();
                break;
        }
    }
}
