// Stand-in for the AndroidX accessibility view command (renamed) access.ViewCommand (compile stand-in: called members only).
package access;

import android.view.View;

public interface ViewCommand {
    void showNextItem(View view);
}
