package app.ui;

import app.RootActivity;

import java.util.function.BooleanSupplier;

import app.ads.ConsentFlow;
import app.ads.ActivityChecker;

/**
 * Mode 0 reports whether the overlay is open. Other modes are true only while the activity is
 * alive and active, no consent flow runs, and ActivityChecker.isShowingFullScreen() is false.
 */
public final class ActivityAliveCheck implements BooleanSupplier {
	public final int mode;
	public final RootActivity activity;

	public ActivityAliveCheck(int mode, RootActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override public boolean getAsBoolean() {
		switch (mode) {
			case 0: return activity.hasOpenPanel();
		default:
			{
				RootActivity activity = this.activity;
				return !activity.isFinishing() && !activity.isDestroyed() && activity.resumed && !ConsentFlow.flowActive && !ActivityChecker.isShowingFullScreen();
			}
		}
	}
}
