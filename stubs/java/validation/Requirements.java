// Stand-in for the Jetpack Compose internal preconditions helper (renamed) validation.Requirements (compile stand-in: called members only).
package validation;

public final class Requirements {
    public static void throwIllegalArgument(String message) {
    }
}
