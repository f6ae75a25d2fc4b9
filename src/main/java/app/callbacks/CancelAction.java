package app.callbacks;

import wallpaper.MyWallpaper_Settings;

/**
 * The wallpaper settings screen's actions. Kind 0 is Back (the editor closes first, then the
 * screen), kind 1 opens the composition editor, kind 2 closes the editor without applying.
 */
public final class CancelAction implements Runnable {
	public final Object target;
	public final int kind;

	public CancelAction(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final void run() {
		MyWallpaper_Settings settings = (MyWallpaper_Settings) target;
		switch (kind) {
			case 1:
				settings.openEditor();
				break;
			case 2:
				settings.closeEditor();
				break;
			default:
				settings.goBack();
		}
	}
}
