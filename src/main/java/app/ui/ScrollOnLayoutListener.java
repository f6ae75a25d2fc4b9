/*
 * One-shot layout listener that scrolls a ScrollView to a saved vertical offset at the first
 * layout where it has a positive height.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollOnLayoutListener implements View.OnLayoutChangeListener {
	public final OrbitalPanel owner;
	public final ScrollView scrollView;
	public final int scrollY;

	public ScrollOnLayoutListener(OrbitalPanel owner, ScrollView scrollView, int scrollY) {
		this.owner = owner;
		this.scrollView = scrollView;
		this.scrollY = scrollY;
	}

	@Override public void onLayoutChange(View view, int i, int i1, int i2, int i3,
		int i4, int i5, int i6, int i7) {
		// The second and fourth coordinates are the new top and bottom, so a zero-height pass is
		// skipped and the listener waits for the next one.
		if (i3 <= i1) return;
		// The listener is removed before the remaining checks, so it fires at most once even if
		// the panel has closed.
		scrollView.removeOnLayoutChangeListener(this);
		if (owner.closed || !scrollView.isAttachedToWindow()) return;
		scrollView.scrollTo(0, scrollY);
	}
}
