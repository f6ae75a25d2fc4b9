// Stand-in for the Jetpack Compose ui-text AnnotatedString (renamed) richtext.AnnotatedText (compile stand-in: called members only).
package richtext;

public class AnnotatedText {
}
