// Stand-in for the AndroidX core OnApplyWindowInsetsListener (R8-renamed) g4.w_2 (compile stand-in: called members only).
package g4;

import android.view.View;

public interface w_2 {
    c2_2 b(View view, c2_2 insets);
}
