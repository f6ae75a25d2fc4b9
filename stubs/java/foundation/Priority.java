// Stand-in for the Jetpack Compose foundation internal class foundation.Priority (compile stand-in: called members only).
package foundation;

public class Priority {
}
