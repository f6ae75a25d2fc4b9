package app.ui;

import android.window.SplashScreen;
import android.window.SplashScreenView;

import app.RootActivity;

import java.lang.ref.WeakReference;

/** Removes the splash view when the system exit animation ends. */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

	/** Removes the splash view when the system exit animation ends. */
	@Override
	public void onSplashScreenExit(SplashScreenView view) {
		WeakReference activityRef = RootActivity.instanceRef;
		// The splash view stays on screen until remove() is called.
		view.remove();
	}
}
