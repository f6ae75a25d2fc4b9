// Stand-in for a renamed string-builder outline support.Text (compile stand-in: called members only).
package support;

public final class Text {
    public static String join3(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String join(String prefix, StringBuilder builder) {
        return prefix + builder;
    }
}
