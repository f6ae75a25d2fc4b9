// Stand-in for the AndroidX core ViewCompat animate and ViewPropertyAnimatorCompat (renamed) viewcompat.ViewSupport (compile stand-in: called members only).
package viewcompat;

import android.view.View;

public class ViewSupport {
    public static ViewSupport animate(View view) {
        return new ViewSupport();
    }

    public ViewSupport alpha(float value) {
        return this;
    }

    public ViewSupport setListener(Object listener) {
        return this;
    }

    public void cancel() {
    }
}
