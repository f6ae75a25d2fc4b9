/*
 * Static pass-throughs to Android 11 (API 30) window and inset classes: inset animation objects,
 * inset builders, edge-to-edge decor and status-bar appearance.
 */
package app.ui;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/** 窗口 inset、inset 动画与系统栏外观相关平台 API 的静态封装。 */
public abstract class WindowApi {

    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    /**
     * Does nothing and reads no state.
     */
    public static void noOp() {
    }

    /** 启用 edge-to-edge：内容延伸到系统栏后方。 */
    public static void disableFitsSystemWindows(Window window) {
        // With false, the decor no longer pads content for system bars, so the app must apply
        // insets itself.
        window.setDecorFitsSystemWindows(false);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        // 设置状态栏浅色外观（深色图标）。
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
