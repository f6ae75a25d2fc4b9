/*
 * Adds custom accessibility actions to a view, one per string resource in actionIds, and turns
 * each chosen action into a pan or zoom of the activity's GL view. Action ids are a fixed base
 * plus the array index, so the order of actionIds decides which movement each label triggers.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import opengl.MyOGLView;

public final class ActionAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int[] actionIds;
    public final OrbitalPanel host;

    public ActionAccessibilityDelegate(OrbitalPanel orbitalPanel, int[] actionIds) {
        this.host = orbitalPanel;
        this.actionIds = actionIds;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        for (int i = 0; i < this.actionIds.length; i++) {
            // The id is the base plus the index, so performAccessibilityAction can recover the
            // index by subtracting the same base.
            accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(16908288 + i, this.host.activity.getString(this.actionIds[i])));
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i2 = i - 16908288;
        // Ids outside the registered range go to the default handling, so standard accessibility
        // actions keep working.
        if (i2 < 0 || i2 >= this.actionIds.length) {
            return super.performAccessibilityAction(view, i, bundle);
        }
        MyOGLView glView = this.host.activity.glView;
        float f = 0.0f;
        // Index 0 gives -32 dp and index 1 gives +32 dp for the first pan argument, and every
        // other index gives 0; indices 2 and 3 do the same for the second argument.
        float dp = i2 == 0 ? (float) (-this.host.dp(32.0f)) : i2 != 1 ? 0.0f : (float) this.host.dp(32.0f);
        if (i2 == 2) {
            f = (float) (-this.host.dp(32.0f));
        } else if (i2 == 3) {
            f = (float) this.host.dp(32.0f);
        }
        // Actions 0-3 pan the view, 4 and 5 zoom in and out
        glView.pan(dp, f, i2 == 4 ? 1.2f : i2 == 5 ? 0.8333333f : 1.0f, false);
        // The zoom factor 0.8333333 is 1/1.2, so one zoom in followed by one zoom out returns to
        // the same scale; any index in range returns true, including indices past 5 that move
        // nothing.
        return true;
    }
}
