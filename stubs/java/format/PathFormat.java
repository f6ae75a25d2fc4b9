// Stand-in for the Kotlin runtime string-builder outline (R8-renamed) format.PathFormat (compile stand-in: called members only).
package format;

public final class PathFormat {
    public static String appendAndClose(StringBuilder builder, float value, char close) {
        return null;
    }

    public static String appendAll(String first, String second, StringBuilder builder) {
        return null;
    }
}
