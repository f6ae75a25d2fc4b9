package app.ui;

/** One row of the orbital panel's list: NORAD number, category bit and name. */
public final class SatelliteEntry {
    public final int noradId;
    public final int category;
    public final String name;

    public SatelliteEntry(int noradId, int category, String name) {
        this.noradId = noradId;
        this.category = category;
        this.name = name;
    }
}
