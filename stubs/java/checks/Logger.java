// Stand-in for the Jetpack Compose internal preconditions helper (renamed) checks.Logger (compile stand-in: called members only).
package checks;

public final class Logger {
    public static void throwIllegalArgument(String message) {
    }
}
