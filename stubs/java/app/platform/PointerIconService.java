// Stand-in for the Jetpack Compose ui internal class app.platform.PointerIconService (compile stand-in: called members only).
package app.platform;

public final class PointerIconService {
    public static void set(Object view, Object icon) {
    }
}
