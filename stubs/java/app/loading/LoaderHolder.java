// Stand-in for the Jetpack Compose internal class app.loading.LoaderHolder (compile stand-in: called members only).
package app.loading;

public class LoaderHolder {
    public Loader loader;

    public static class Loader {
        public Object load() {
            return null;
        }
    }
}
