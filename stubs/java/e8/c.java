// Stand-in for the Kotlin string-builder outline (R8-renamed) e8.c (compile stand-in: called members only).
package e8;

public final class c {
    public static String j(StringBuilder builder, int value, char close) {
        return null;
    }
}
