// Stand-in for the Jetpack Compose ui internal class app.platform.PointerIconHolder (compile stand-in: called members only).
package app.platform;

public class PointerIconHolder {
    public Object view;
}
