package views;

import android.view.View;

/** Hands a view to work that runs later, such as applying a loaded catalog to the GL view. */
public final class ViewRef {
    public final View view;

    public ViewRef(View view) {
        this.view = view;
    }
}
