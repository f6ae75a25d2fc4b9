/*
 * Static wrappers that register back callbacks on an OnBackInvokedDispatcher and read typed
 * Parcelable extras, returning results as Object so callers cast them.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityArgs;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.helpers.SdkConfigurationState;

/**
 * <p>
 *     Обёртки над вызовами нового API платформы
 * </p>
 */
public abstract class BackCompat {

	/**
	 * registerBackCallback, registerDefaultBackCallback and registerFallbackBackCallback all use
	 * PRIORITY_DEFAULT and differ only in parameter type; among equal-priority callbacks the
	 * dispatcher invokes the most recently registered.
	 */
	public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
	}

	//Обыкновенная регистрация вызова
	public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
	}

	public static void registerFallbackBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
	}

	/**
	 * <p>
	 *     Регистрация с приоритетом оверлея.
	 * </p>
	 */
	public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
		// PRIORITY_OVERLAY callbacks are invoked ahead of any PRIORITY_DEFAULT ones, so a callback
		// registered here takes the gesture first.
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
	}

	public static PackageManager.PackageInfoFlags createPackageInfoFlags() {
		// Zero sets no flags, matching a plain 0 passed to the older int overload of
		// getPackageInfo.
		return PackageManager.PackageInfoFlags.of(0L);
	}

	public static Object getPaywallArgs(Intent intent) {
		// The class-typed getParcelableExtra returns null when the key is absent or holds another
		// type.
		return intent.getParcelableExtra("paywall_args", PaywallActivityArgs.class);
	}

	public static Object getPaywallResult(Intent intent) {
		return intent.getParcelableExtra("paywall_result", PaywallResult.class);
	}

	public static Object getSdkConfigArgs(Bundle bundle) {
		return bundle.getParcelable("sdk_config_args", SdkConfigurationState.class);
	}
}
