/*
 * Saves the index, 0 to 2, of whichever of the owner's three quality buttons is now checked as the
 * key_quality setting; an id that matches none of them saves nothing.
 */
package app.ui;

import android.widget.RadioGroup;

public final class QualityRadioListener implements RadioGroup.OnCheckedChangeListener {
	public final QualityRadioGroup owner;

	public QualityRadioListener(QualityRadioGroup owner) {
		this.owner = owner;
	}

	@Override public void onCheckedChanged(RadioGroup g, int checkedId) {
		for (int i = 0; i < 3; i = i + 1) {
			if (owner.buttons[i].getId() == checkedId) CommonHelpers.setIntSetting(owner.getContext(), "key_quality", i);
		}
	}
}
