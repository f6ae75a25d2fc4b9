// Stand-in for the AndroidX WindowInsetsControllerCompat API 30 implementation (renamed) content.ActivityChecker (compile stand-in: called members only).
package content;

import android.view.View;

public class ActivityChecker {
    public View view;

    public ActivityChecker(View view, int kind) {
    }
}
