package billing;

/**
 * Unboxed enum values are stored as 1 + ordinal (0 stands for null).
 */
public final class Enums {
    private Enums() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
