// Stand-in for the AndroidX core ViewCompat helpers (renamed) views.ViewHelpers (compile stand-in: called members only).
package views;

import android.view.View;

public final class ViewHelpers {
    public static Holder autofillIdOf(View view) {
        return null;
    }

    public static class Holder {
        public Object payload;
    }
}
