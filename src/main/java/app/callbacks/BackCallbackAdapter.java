/*
 * Forwards a back gesture to a target chosen by kind, casting it to that kind's type; kinds 0, 2
 * and 3 call the target's own run or navigateBack, and any kind above 3 treats the target as a
 * plain Runnable.
 */
package app.callbacks;

import android.window.OnBackInvokedCallback;

import app.clouds.DispatchRunnable;
import screens.BackNavigator;
import yads.cy3;

/** Обработчик жеста «назад»; действие выбирается по kind. */
public final class BackCallbackAdapter implements OnBackInvokedCallback {

	public final Object	target;
	public final int		kind;

	public BackCallbackAdapter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onBackInvoked() {
		switch (kind) {
			case 0:
				((CancelAction) target).run();
				break;
			case 1:
				cy3.a((cy3) target);
				break;
			case 2:
				((DispatchRunnable) target).run();
				break;
			case 3:
				((BackNavigator) target).navigateBack();
				break;
			default:
				((Runnable) target).run();
		}
	}
}
