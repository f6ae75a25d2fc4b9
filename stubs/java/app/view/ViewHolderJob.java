// Stand-in for the Jetpack Compose internal class app.view.ViewHolderJob (compile stand-in: called members only).
package app.view;

public class ViewHolderJob {
    public Object await() {
        return null;
    }
}
