/*
 * Handles dialog clicks by mode: modes 0 to 3 pass the captured thunk, the dialog and the button
 * index to outside helpers. Any other mode treats owner as the root activity and opens a wallpaper
 * preview. Button 0 launches the system live wallpaper chooser for the moon or earth service, and
 * any other button goes through WallpaperPicker. Both paths set RootActivity.suppressResumeActions
 * before leaving the activity.
 */
package app.dispatch;

import ada.Addons.MyBillingManager;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.RootActivity;
import app.ads.AppOpenManager;
import app.earthmoon.GlobeController;
import app.ui.SegmentedToggle;

import com.deluxeware.earthmoon.wp.R;
import com.revenuecat.purchases.utils.DefaultAlertDialogHelper;

import functions.Thunk;

import picker.WallpaperPicker;

import wallpaper.MyMoonWallpaper_Service;
import wallpaper.MyWallpaper_Service;

import yads.xg0;

/** Dialog click listener that forwards the click, chosen by mode. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogClickHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:  xg0.a((Thunk) this.owner, dialog, which); return;
            case 1:  DefaultAlertDialogHelper.b((Thunk) this.owner, dialog, which); return;
            case 2:  DefaultAlertDialogHelper.c((Thunk) this.owner, dialog, which); return;
            case 3:  DefaultAlertDialogHelper.a((Thunk) this.owner, dialog, which); return;
            default: {
                RootActivity activity = (RootActivity) owner;

                // Only button index 0 starts the system chooser; every other index falls to the
                // picker branch.
                if (which == 0) {
                    if (activity.promoBanner != null) activity.promoBanner.reset();

                    MyBillingManager.runOnMainThread(activity);

                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    SegmentedToggle hudBar = activity.bodyToggle;

                    // A toggle selection of 1 picks the moon service, and a missing toggle or any
                    // other selection picks the default service.
                    Class<?> serviceClass =
                            (hudBar != null && hudBar.selected == 1)
                                    ? MyMoonWallpaper_Service.class
                                    : MyWallpaper_Service.class;

                    String className = serviceClass.getName();

                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity.getPackageName(), className)
                    );

                    try {
                        AppOpenManager.onActivityResumed(activity);

                        // Set before startActivity so that returning from the chooser skips resume
                        // actions; it is reset when no activity can handle the intent, because
                        // then the app never leaves.
                        RootActivity.suppressResumeActions = true;
                        activity.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        RootActivity.suppressResumeActions = false;
                        Toast.makeText(activity, R.string.wallpaper_preview_unavailable, Toast.LENGTH_LONG).show();
                    }

                } else {
                    SegmentedToggle hudBar = activity.bodyToggle;
                    // Without a toggle, the globe controller's active index gives the selection
                    // instead.
                    int selected = hudBar != null ? hudBar.selected : GlobeController.getActiveIndex();

                    // The flag is set and the banner reset only when the picker reports success;
                    // otherwise a toast is shown and nothing else changes.
                    if (WallpaperPicker.open(activity, selected)) {
                        RootActivity.suppressResumeActions = true;
                        if (activity.promoBanner != null) activity.promoBanner.reset();
                    } else {
                        Toast.makeText(activity, R.string.wallpaper_preview_unavailable, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }

    }

}
