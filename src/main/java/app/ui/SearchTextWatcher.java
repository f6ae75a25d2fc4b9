/*
 * Copies each text change into the owner's searchQuery before running the change callback, so the
 * callback sees the new query; the before and after hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
	public final OrbitalPanel owner;
	public final ActionRunnable2 onChange;

	public SearchTextWatcher(OrbitalPanel owner, ActionRunnable2 onChange) {
		this.owner = owner;
		this.onChange = onChange;
	}

	@Override public void afterTextChanged(Editable s) {
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.searchQuery = s.toString();
		onChange.run();
	}
}
