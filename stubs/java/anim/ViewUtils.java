// Stand-in for the AndroidX WindowInsetsAnimationCompat.Impl21 helper (renamed) anim.ViewUtils (compile stand-in: called members only).
package anim;

import android.view.View;

public final class ViewUtils {
    public static void dispatchEnd(View view, ViewState state) {
    }
}
