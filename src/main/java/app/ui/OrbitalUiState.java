/*
 * Holds the orbital panel's saved state in final public fields, set once by the constructor and
 * only read after that.
 */
package app.ui;

/** The orbital panel's state saved across activity recreation (bundle "earthmoon_orbital_ui"). */
public final class OrbitalUiState {
    public final int id;
    /**
     * The constructor keeps the array reference it is given, so later writes to that array by the
     * caller show through here.
     */
    public final int[] navigation;
    public final int camera;
    public final int rate;
    public final boolean flightActive;
    public final boolean summary;
    public final int innerScroll;
    public final int outerScroll;
    public final String query;

    public OrbitalUiState(int id, int[] navigation, int camera, int rate, boolean flightActive, boolean summary, int innerScroll, int outerScroll, String query) {
        this.id = id;
        this.navigation = navigation;
        this.camera = camera;
        this.rate = rate;
        this.flightActive = flightActive;
        this.summary = summary;
        this.innerScroll = innerScroll;
        this.outerScroll = outerScroll;
        // A null query is stored as the empty string, so readers never get null from query.
        this.query = query == null ? "" : query;
    }
}
