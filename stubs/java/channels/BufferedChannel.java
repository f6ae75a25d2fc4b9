// Stand-in for the kotlinx.coroutines internal class channels.BufferedChannel (compile stand-in: called members only).
package channels;

public class BufferedChannel implements ReceiveChannel {
    public void cancel(java.util.concurrent.CancellationException cause) {
    }

    public Object trySend(Object element) {
        return null;
    }

    public Object send(Object element, Object completion) {
        return null;
    }
}
