// Stand-in for the Jetpack Compose foundation internal class app.prefetch.PrefetchItem (compile stand-in: called members only).
package app.prefetch;

public class PrefetchItem {
}
