// Stand-in for the Jetpack Compose ui-text internal class (AndroidAssetFont, renamed) fonts.AssetFont (compile stand-in: called members only).
package fonts;

public class AssetFont {
    public AssetFont(android.content.res.AssetManager assetManager, String path, FontSpec style, int weight, Object settings) {
    }
}
