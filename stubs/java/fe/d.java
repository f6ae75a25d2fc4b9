// Stand-in for the kotlinx-coroutines-android HandlerContext (R8-renamed) fe.d (compile stand-in: called members only).
package fe;

public class d {
    public android.os.Handler f;
}
