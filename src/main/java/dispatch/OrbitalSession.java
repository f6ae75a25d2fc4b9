package dispatch;

/**
 * Where a renderer reports a committed body switch: the view it posts to and the activity-side
 * consumer (WallpaperRenderer.postToView).
 */
public final class OrbitalSession {
    public final Object view;
    public final Object activity;

    public OrbitalSession(Object view, Object activity) {
        this.view = view;
        this.activity = activity;
    }
}
