package app.ui;

/**
 * One row of the layer catalog: a satellite (id = NORAD number, flags = its category bits) or a
 * Moon mission (id = mission id, flags 0). imageUrl is an asset path or null.
 */
public final class LayerItem {
    public final int flags;
    public final String id;
    public final String title;
    public final String subtitle;
    public final String imageUrl;

    public LayerItem(int flags, String id, String title, String subtitle, String imageUrl) {
        this.flags = flags;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }
}
