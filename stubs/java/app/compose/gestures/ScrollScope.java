// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollScope (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollScope {
}
