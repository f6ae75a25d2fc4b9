/*
 * Steps in showing the activity's info screen, each carrying a request id. Kinds 0 and 2 do
 * nothing unless the info screen is open and the id still equals infoGeneration. Kind 0 hides the
 * HUD, shows the info screen and fades it in, and queues kind 2 after the next GL frame. Kind 1
 * defers to showInfoFallback. Kind 2 switches the GL view to render only when dirty, and only
 * while the activity is resumed and its scene is ready.
 */
package app.ui;

import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;

import app.RootActivity;
import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;

public final class VisibilityTask implements Runnable {
	public final int kind;
	public final int requestId;
	public final RootActivity activity;

	public VisibilityTask(RootActivity activity, int requestId, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override public void run() {
		int requestId = this.requestId;
		switch (kind) {
			case 0:
				if (!activity.infoOpen || requestId != activity.infoGeneration) return;
				activity.findViewById(R.id.main_hud).setVisibility(View.INVISIBLE);
				// The render-mode change waits until one more frame has been drawn, and it carries
				// the same id, so it stays tied to this open request.
				activity.glView.runAfterFrame(true, new VisibilityTask(activity, requestId, 2));
				activity.infoScreen.setVisibility(View.VISIBLE);
				AppHelpers.applyInsets(activity.infoScreen);
				AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
				long duration;
				// Honour the system animator scale; zero disables the fade.
				try {
					float durationScale = Settings.Global.getFloat(activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
					duration = durationScale == 0f ? 0L : 150L;
				} catch (RuntimeException ignored) {
					// If the setting cannot be read, the normal 150ms fade is used.
					duration = 150L;
				}
				fadeIn.setDuration(duration);
				fadeIn.setAnimationListener(new ActivityAnimationListener(activity, requestId, 0));
				activity.infoScreen.startAnimation(fadeIn);
				break;
			case 1:
				activity.showInfoFallback(requestId);
				break;
			default:
				// Rendering stays continuous if the screen was closed or reopened, or if the scene
				// or GL view is not ready.
				if (!activity.infoOpen || requestId != activity.infoGeneration || !activity.resumed || !activity.sceneReady || !activity.glView.isReady()) return;
				activity.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				break;
		}
	}
}
