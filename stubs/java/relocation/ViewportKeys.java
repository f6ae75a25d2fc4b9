// Stand-in for the Jetpack Compose foundation internal class relocation.ViewportKeys (compile stand-in: called members only).
package relocation;

public final class ViewportKeys {
    public static Object parent;
}
