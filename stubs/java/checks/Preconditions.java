// Stand-in for the AndroidX core Preconditions (renamed) checks.Preconditions (compile stand-in: called members only).
package checks;

public final class Preconditions {
    public static <T> T checkNotNull(T value, Object message) {
        return value;
    }
}
