// Stand-in for the Jetpack Compose foundation internal class foundation.Callbacks (compile stand-in: called members only).
package foundation;

public class Callbacks {
}
