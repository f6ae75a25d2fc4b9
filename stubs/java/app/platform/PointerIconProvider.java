// Stand-in for the Jetpack Compose ui internal class (LocalPointerIconService, renamed) app.platform.PointerIconProvider (compile stand-in: called members only).
package app.platform;

public final class PointerIconProvider {
    public static Object key;
}
