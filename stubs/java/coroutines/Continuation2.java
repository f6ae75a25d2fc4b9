// Stand-in for the Kotlin runtime (R8-renamed) Continuation alias coroutines.Continuation2 (compile stand-in: called members only).
package coroutines;

public interface Continuation2 {
}
