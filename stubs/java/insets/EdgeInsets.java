// Stand-in for the AndroidX core Insets (renamed) insets.EdgeInsets (compile stand-in: called members only).
package insets;

public class EdgeInsets {
}
