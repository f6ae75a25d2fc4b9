package catalog;

/**
 * One frame's validated orbital anchor block (OrbitalViewer.readAnchors): the request it answers
 * (render token and surface epoch), the selected id, the source time and the native records.
 */
public final class OrbitalAnchors {
    public final long requestId;
    public final int selectedId;
    public final long requestTime;
    public final long sourceTime;
    public final long[] data;

    public OrbitalAnchors(long requestId, int selectedId, long requestTime, long sourceTime, long[] data) {
        this.requestId = requestId;
        this.selectedId = selectedId;
        this.requestTime = requestTime;
        this.sourceTime = sourceTime;
        this.data = data;
    }
}
