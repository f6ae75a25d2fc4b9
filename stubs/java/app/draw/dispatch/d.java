// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (ContentDrawScope / CacheDrawScope) app.draw.dispatch.d (compile stand-in: called members only).
package app.draw.dispatch;

public class d {
    public Context c;

    public float a() {
        return 0.0F;
    }

    public g_2 b(Object block) {
        return null;
    }

    public static class Context {
        public Object layoutDirection;

        public long c() {
            return 0L;
        }
    }
}
