/*
 * Runnable that hides the soft keyboard for its view for kinds 0 to 2, and asks InputMethodManager
 * to show it for any other kind.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.settings.SettingsHelper;

public final class ViewActionRunnable implements Runnable {

	public final int kind;
    public final View view;

    public ViewActionRunnable(View view, int kind) {
        this.kind = kind;
		this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
		case 0:
		case 1:
		case 2:
			SettingsHelper.hideKeyboard(view);
			break;
		default:
			View v = view;
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 make this an explicit show request.
			imm.showSoftInput(v, 0);
			break;
        }
    }
}
