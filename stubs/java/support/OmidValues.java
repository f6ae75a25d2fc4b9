// Stand-in for the Google Mobile Ads OMID internal helper (renamed) support.OmidValues (compile stand-in: called members only).
package support;

public final class OmidValues {
    public static String creativeTypeKey(int creativeType) {
        return null;
    }

    public static String creativeTypeDescription(int creativeType) {
        return null;
    }

    public static String impressionTypeKey(int impressionType) {
        return null;
    }
}
