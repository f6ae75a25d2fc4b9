// Stand-in for AppCompat's AlertController (renamed) dialogs.DialogController: button handler and owning dialog (compile stand-in: called members only).
package dialogs;

import android.content.DialogInterface;
import android.os.Handler;

public class DialogController {
    public Handler handler;
    public DialogInterface dialog;
}
