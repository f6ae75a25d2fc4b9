// Stand-in for the Jetpack Compose runtime internal class runtime.StaticLocal (compile stand-in: called members only).
package runtime;

public class StaticLocal {
}
