// Stand-in for the Jetpack Compose ui-text internal class (FontStyle, renamed) fonts.FontSpec (compile stand-in: called members only).
package fonts;

public class FontSpec {
}
