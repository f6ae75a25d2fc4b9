package text;

/** String joining helpers. */
public final class PathFormat {
    private PathFormat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding prefix, value and suffix, for example ("a=", 3, " b=") gives "a=3 b=". */
    public static StringBuilder startBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Appends both parts to builder and returns the whole text. */
    public static String appendAll(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    /** (a - b) * c + d: one easing step, for example approach(target, value, 0.06f, value). */
    public static float approach(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
