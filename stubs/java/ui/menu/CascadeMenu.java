// Stand-in for the AndroidX AppCompat CascadingMenuPopup (renamed) ui.menu.CascadeMenu (compile stand-in: called members only).
package ui.menu;

import android.os.Handler;

import java.util.ArrayList;

public class CascadeMenu {
    public Handler handler;
    public ArrayList showingMenus;
}
