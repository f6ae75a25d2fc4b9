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

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
