// Stand-in for the Jetpack Compose ui-text internal class (FontStyle, renamed), named fonts.FontSpec in the code; kept in package fontres because a top-level fonts/ folder on the class path breaks Robolectric's font loading (compile stand-in).
package fontres;

public class FontSpec {
}
