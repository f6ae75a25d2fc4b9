// Stand-in for the Play services Preconditions (renamed) checks.Checks (compile stand-in: called members only).
package checks;

public final class Checks {
    public static void notNull(Object value) {
    }

    public static void fail(String message) {
    }

    public static void checkMainThread(String message) {
    }

    public static void checkNotNull(Object value, String message) {
    }
}
