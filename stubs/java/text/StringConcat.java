// Stand-in for a renamed string-concatenation outline text.StringConcat (compile stand-in: called members only).
package text;

public final class StringConcat {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
