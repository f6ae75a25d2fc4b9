// Stand-in for the AndroidX AppCompat MenuItemHoverListener (renamed) popup.HoverListener (compile stand-in: called members only).
package popup;

import android.view.MenuItem;

import ui.menu.AppOpenOwner;
import ui.menu.MenuModel;

public interface HoverListener {
    void onHoverExit(MenuModel menu, MenuItem item);

    void onHoverEnter(MenuModel menu, AppOpenOwner item);
}
