// Stand-in for the Jetpack Compose ui-text internal class (FontVariation helpers, renamed) misc.FontSettings (compile stand-in: called members only).
package misc;

public final class FontSettings {
    public static Object variationFor(fontres.FontSpec style, int weight) {
        return null;
    }
}
