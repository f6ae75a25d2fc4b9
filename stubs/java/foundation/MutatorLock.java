// Stand-in for the Jetpack Compose foundation internal class foundation.MutatorLock (compile stand-in: called members only).
package foundation;

public class MutatorLock {
}
