/*
 * Reports a view to accessibility services as a checkable CheckBox whose checked value is fixed
 * when the delegate is built, so a change of state needs a new delegate.
 */
package app.ui;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

public final class CheckedAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean checked;

    public CheckedAccessibilityDelegate(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(CheckBox.class.getName());
        info.setCheckable(true);
        info.setChecked(this.checked);
    }
}
