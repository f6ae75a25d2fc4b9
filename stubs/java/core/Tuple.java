// Stand-in for the Kotlin runtime (R8-renamed) Pair alias core.Tuple (compile stand-in: called members only).
package core;

public class Tuple {
}
