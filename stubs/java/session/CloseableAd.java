// Stand-in for the Jetpack Compose ui internal class (IntOffset plus, renamed) session.CloseableAd (compile stand-in: called members only).
package session;

public final class CloseableAd {
    public static long add(long a, long b) {
        return 0L;
    }
}
