// Stand-in for the Jetpack Compose ui-text internal class (AndroidAssetFont, renamed), named fonts.AssetFont in the code; kept in package fontres because a top-level fonts/ folder on the class path breaks Robolectric's font loading (compile stand-in).
package fontres;

public class AssetFont {
    public AssetFont(android.content.res.AssetManager assetManager, String path, FontSpec style, int weight, Object settings) {
    }
}
