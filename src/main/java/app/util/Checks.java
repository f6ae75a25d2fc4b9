package app.util;

/** Argument checks for own code. */
public final class Checks {
    private Checks() {
    }

    /** Returns value; throws IllegalArgumentException for null or "". */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
