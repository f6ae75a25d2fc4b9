// Stand-in for the Jetpack Compose ui internal class (AndroidComposeView, renamed) hosting.LayoutHost (compile stand-in: called members only).
package hosting;

public class LayoutHost {
    public Measurer measurer;
    public boolean semanticsDirty;

    public void checkForSemanticsChanges() {
    }

    public static class Measurer {
        public void measureAndLayout(boolean sendPointerUpdate) {
        }
    }
}
