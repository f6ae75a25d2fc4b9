package app.bootstrap;

/**
 * One satellite's identity and display data (not an HTTP request). generation is the GPS block
 * generation. The sixteen fields run: 0 name, 1 model path, 2 purpose, 3 operator, 4 other
 * agencies, 5 country, 6 date, 7 size text, 8 status, 9 photo, 10 credit, 11 launch date,
 * 12 fidelity, 13 description, 14 media kind, 15 "true"/"false".
 */
public final class RequestSpec {
    public final int noradId;
    public final int categoryMask;
    public final int family;
    public final int generation;
    public final String[] fields;
    public final String[] links;
    public final boolean referenceOnly;
    public final String name;
    public final String status;

    public RequestSpec(int id, int mask, int family, String[] fields, String[] links) {
        this(id, mask, family, 0, fields, links, false);
    }

    /** The one Starlink entry (44714, mask 4, family 27) built with its numbers folded in. */
    public RequestSpec(String[] fields, String[] links) {
        this(44714, 4, 27, fields, links);
    }

    public RequestSpec(int id, int mask, int family, int generation, String[] fields, String[] links, boolean flag) {
        this.noradId = id;
        this.categoryMask = mask;
        this.family = family;
        this.generation = generation;
        this.fields = fields;
        this.links = links;
        this.referenceOnly = flag;
        this.name = fields[0];
        this.status = fields[8];
    }

    public String[] toArray() {
        return fields;
    }
}
