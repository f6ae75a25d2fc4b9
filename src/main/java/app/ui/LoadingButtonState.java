/*
 * Turns a TextView into a button that can show a spinner: the constructor installs an 18 dp
 * spinner at the start and an equal-sized transparent placeholder at the end, setLoading toggles
 * the spinner, the enabled state and the accessibility text, and close restores the original
 * drawables and padding. An attach-state listener stays registered until close, and once closed,
 * setLoading does nothing.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import com.deluxeware.earthmoon.wp.R;

import app.util.AppHelpers;

public final class LoadingButtonState implements AutoCloseable {
    public final AttachStateListener attachListener;
    public final Drawable[] originalDrawables;
    public final SpinnerDrawable spinner;
    public boolean loading;
    public boolean wasEnabled;
    public final int originalPadding;
    public final TextView view;
    public boolean closed;

    public LoadingButtonState(TextView view) {
        this.view = view;
        originalDrawables = view.getCompoundDrawablesRelative();
        originalPadding = view.getCompoundDrawablePadding();
        spinner = new SpinnerDrawable(view.getResources().getDisplayMetrics().density);
        spinner.setBounds(0, 0, AppHelpers.dpToPx(view, 18), AppHelpers.dpToPx(view, 18));
        // The transparent placeholder occupies the same 18 dp at the end as the spinner at the
        // start, so the text is flanked by equal widths.
        ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
        placeholder.setBounds(0, 0, AppHelpers.dpToPx(view, 18), AppHelpers.dpToPx(view, 18));
        // Top and bottom drawables are kept; only start and end are replaced until close.
        view.setCompoundDrawablesRelative(spinner, originalDrawables[1], placeholder, originalDrawables[3]);
        view.setCompoundDrawablePadding(AppHelpers.dpToPx(view, 8));
        attachListener = new AttachStateListener(this, 0);
        view.addOnAttachStateChangeListener(attachListener);
    }

    public void setLoading(boolean loading) {
        // Repeating the current value returns early, which keeps wasEnabled from being overwritten
        // with the already-disabled state.
        if (closed || this.loading == loading) return;
        if (loading) {
            // The enabled state from before loading is remembered so the end of loading restores
            // it rather than forcing enabled.
            wasEnabled = view.isEnabled();
            view.setEnabled(false);
        } else {
            view.setEnabled(wasEnabled);
        }
        this.loading = loading;
        spinner.ready = loading;
        spinner.invalidateSelf();
        // The spinner is started only while the view is attached; when detached it is stopped even
        // if loading.
        if (loading && view.isAttachedToWindow()) {
            spinner.start();
        } else {
            spinner.stop();
        }
        if (Build.VERSION.SDK_INT >= 30) {
            view.setStateDescription(loading ? view.getContext().getString(R.string.billing_paywall_loading) : null);
        } else {
            view.setContentDescription(loading ? view.getText() + ", " + view.getContext().getString(R.string.billing_paywall_loading) : view.getText());
        }
    }

    @Override
    public void close() {
        if (closed) return;
        // setLoading(false) must run before closed is set, because it returns early once closed;
        // it restores the enabled state and stops the spinner.
        setLoading(false);
        closed = true;
        spinner.stop();
        view.removeOnAttachStateChangeListener(attachListener);
        Drawable[] drawables = originalDrawables;
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        view.setCompoundDrawablePadding(originalPadding);
        // Clearing the callback detaches the spinner from the view it was drawn in.
        spinner.setCallback(null);
    }
}
