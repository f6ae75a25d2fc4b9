/*
 * Holds one validated orbital element row from OmmResponse: id, epoch, nine mean elements in the
 * order OmmResponse reads them, names and the canonical and raw JSON. The constructor clones the
 * element array, so the caller's array stays independent.
 */
package app.bootstrap;

public final class ElementSet {
    public final int noradId;
    public final long epochMillis;
    public final double[] meanElements;
    public final String objectName;
    public final String canonicalJson;
    public final String rawJson;
    public final String epochText;

    public ElementSet(int noradId, long epochMillis, double[] meanElements, String objectName, String objectId, String canonicalJson, String rawJson, String epochText) {
        this.epochText = epochText;
        this.noradId = noradId;
        this.epochMillis = epochMillis;
        this.meanElements = (double[]) meanElements.clone();
        this.objectName = objectName;
        this.canonicalJson = canonicalJson;
        this.rawJson = rawJson;
    }
}
