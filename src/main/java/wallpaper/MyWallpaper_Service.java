package wallpaper;

/** The Earth live wallpaper (body 0). */
public final class MyWallpaper_Service extends GlobeWallpaperService {
	public MyWallpaper_Service() {
		super(0);
	}
}
