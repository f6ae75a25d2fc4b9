package app.clouds;

// String joins for the cloud client, and the enum ordinal helpers that the merged library code
// calls under the same name (compile stand-ins for those).
public final class Fetch {
    public static String joinNumber(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }

    public static int ordinal(int value) {
        return 0;
    }
}
