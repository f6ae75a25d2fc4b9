// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (DrawResult) app.draw.dispatch.g_2 (compile stand-in: called members only).
package app.draw.dispatch;

public class g_2 {
}
