package wallpaper;

/** The Moon live wallpaper (body 1). */
public final class MyMoonWallpaper_Service extends GlobeWallpaperService {
	public MyMoonWallpaper_Service() {
		super(1);
	}
}
