// Stand-in for the Kotlin runtime (R8-renamed) ResultKt alias core.Failure (compile stand-in: called members only).
package core;

public final class Failure {
    public static void throwIfFailure(Object result) {
    }
}
