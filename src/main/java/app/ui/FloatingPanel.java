/*
 * Hosts a PreviewFrame in a borderless, non-modal dialog window that floats over the activity, and
 * puts the frame back into the given container when that window goes away. show moves the frame
 * out of its current parent into a fresh dialog, updateLayout stores size and position and pushes
 * them to both the frame and the window, and dismiss undoes show. The stored width, height and
 * offsets outlive each dialog, so the next show reuses the last layout. A cross-window blur
 * listener is registered with the WindowManager only while a dialog exists, on Android 12 and
 * later.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.RootActivity;
import app.callbacks.ActionConsumer;
import app.callbacks.BackCallbackAdapter;
import app.callbacks.BackCompat;

import java.util.Objects;

public final class FloatingPanel {
    public final RootActivity activity;
    public final RelativeLayout container;
    public final Runnable onBackPressed;
    public final Runnable onDismissed;
    public final boolean notFocusable;
    public final WindowManager windowManager;
    /**
     * Created once so that dismiss can remove the same instance that show registered.
     */
    public final ActionConsumer blurListener = new ActionConsumer(this, 4);
    /**
     * Shared window background: applyBlur changes its color, and the constructor sets its corner
     * radius once to 20dp.
     */
    public final GradientDrawable background = new GradientDrawable();
    public TranslucentDialog dialog;
    public PreviewFrame content;
    public BackCallbackAdapter backCallback;
    /**
     * Width and height start at 1 pixel until updateLayout supplies real values; show and dismiss
     * both size the frame's LayoutParams from them.
     */
    public int width = 1;
    public int height = 1;
    public int offsetX;
    public int offsetY;
    /**
     * True while blurListener is registered, so dismiss removes it once and only when it was
     * added.
     */
    public boolean blurListening;
    /**
     * Set when a focusable dialog is dismissed; isDismissPending clears it once the activity
     * window regains focus.
     */
    public boolean pendingDismiss;
    public boolean released;

    public FloatingPanel(RootActivity activity, RelativeLayout container, Runnable onBackPressed, Runnable onDismissed, boolean notFocusable) {
        this.activity = activity;
        this.container = container;
        this.onBackPressed = onBackPressed;
        this.onDismissed = onDismissed;
        this.notFocusable = notFocusable;
        windowManager = activity.getSystemService(WindowManager.class);
        background.setCornerRadius(20f * activity.getResources().getDisplayMetrics().density);
    }

    public final void show(PreviewFrame frame) {
        // Returns early after release, or when this frame is already showing, so a repeated call
        // does not rebuild the window.
        if (released || content == frame && dialog != null) {
            return;
        }
        // Tears down any earlier dialog first, which also returns the earlier frame to the
        // container.
        dismiss();
        content = frame;
        content.setContent(null, true);
        // A view can have only one parent, so the frame is detached first; adding a view that
        // still has a parent throws IllegalStateException.
        if (content.getParent() instanceof ViewGroup parent) {
            parent.removeView(content);
        }
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(content, new RelativeLayout.LayoutParams(width, height));
        dialog = new TranslucentDialog(this, activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        BackKeyHandler backHandler = new BackKeyHandler();
        dialog.setOnKeyListener(new BackKeyListener(this, backHandler));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(background);
        // With no dimming, and FLAG_NOT_TOUCH_MODAL letting touches outside the window reach the
        // activity behind, the panel floats without blocking the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // A non-focusable panel does not take key input or the soft keyboard from the activity;
        // such panels also skip the back-callback registration below.
        if (notFocusable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);}
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Top-left gravity makes the x and y set in updateLayout act as offsets from the screen's
        // top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.getAttributes().windowAnimations = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowApi.disableFitsSystemWindows(window);}
        dialog.setContentView(root);
        // Blurs only on Android 12 and later and only while the system currently allows
        // cross-window blur; otherwise the opaque fallback color is used.
        applyBlur(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && windowManager.isCrossWindowBlurEnabled());
        dialog.show();
        // Runs after show because updateLayout skips the window while dialog is null; it pushes
        // the stored size and offsets onto the new window.
        updateLayout(width, height, offsetX, offsetY);
        // From Android 13, back gestures reach the OnBackInvokedDispatcher rather than key events,
        // so a callback wrapping onBackPressed is registered; requireNonNull makes a null
        // onBackPressed fail here for focusable panels.
        if (!notFocusable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback = new BackCallbackAdapter(Objects.requireNonNull(onBackPressed), 4);
            BackCompat.registerDefaultBackCallback(dialog.getOnBackInvokedDispatcher(), backCallback);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            windowManager.addCrossWindowBlurEnabledListener(blurListener);
            blurListening = true;
        }
        root.setOnApplyWindowInsetsListener(new InsetsListener(this, 0));
    }

    public final boolean isShowing() {
        return dialog != null;
    }

    /**
     * Returns true while showing; after a focusable dismiss it keeps returning true until the
     * activity's decor view reports window focus, then clears the flag and returns false.
     */
    public final boolean isDismissPending() {
        if (dialog != null) {
            return true;
        }
        if (pendingDismiss && activity.getWindow().getDecorView().hasWindowFocus()) {
            pendingDismiss = false;
        }
        return pendingDismiss;
    }

    public final void updateLayout(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        offsetX = x;
        offsetY = y;
        if (dialog == null) {
            return;
        }
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // Writes only on a change, so repeated calls with the same size do not request a new
            // layout.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                content.setLayoutParams(params);
            }
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // Window attributes are likewise pushed only when size or position differ, since
        // setAttributes makes the window manager update the window.
        if (param.width != width || param.height != height || param.x != x || param.y != y) {
            param.width = width;
            param.height = height;
            param.x = x;
            param.y = y;
            window.setAttributes(param);
        }
    }

    /**
     * Can be called when nothing is showing, because each step checks its own state before acting.
     */
    public final void dismiss() {
        if (blurListening && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            windowManager.removeCrossWindowBlurEnabledListener(blurListener);
            blurListening = false;
        }
        TranslucentDialog currentDialog = dialog;
        // Cleared before the remaining teardown, so isShowing already reports false while it runs.
        dialog = null;
        if (currentDialog != null && !notFocusable) {
            pendingDismiss = true;
        }
        if (currentDialog != null && backCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            currentDialog.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup parent) {
                parent.removeView(content);
            }
            PreviewFrame frame = content;
            // The frame returns to the container at the last stored width and height, so it stays
            // visible inside the activity.
            container.addView(frame, new RelativeLayout.LayoutParams(width, height));
            content = null;
        }
        if (currentDialog != null) {
            // The dialog itself is dismissed last, after the frame has left its view tree.
            currentDialog.dismiss();
        }
    }

    public final void applyBlur(boolean useBlur) {
        background.setColor(useBlur ? BackgroundStyler.BLUR_BACKGROUND_COLOR : 0xFF10151D);
        if (dialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Radius is 18dp rounded to pixels, for example 18 × 2.75 = 49.5, giving 50; a radius
            // of 0 turns blur off.
            dialog.getWindow().setBackgroundBlurRadius(useBlur ? Math.round(18f * activity.getResources().getDisplayMetrics().density) : 0);
        }
    }
}
