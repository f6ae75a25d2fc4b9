// Stand-in for a renamed string-concatenation outline text.Strings (compile stand-in: called members only).
package text;

public final class Strings {
    public static String concat(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
