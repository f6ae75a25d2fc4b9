// Stand-in for the kotlinx.coroutines internal class (Dispatchers.Main holder, renamed) dispatch.MainLoader (compile stand-in: called members only).
package dispatch;

public final class MainLoader {
    public static Dispatcher dispatcher;

    public static class Dispatcher {
        public Object immediate;
    }
}
