// Stand-in for the kotlinx.coroutines internal interface (ReceiveChannel, renamed) channels.ReceiveChannel (compile stand-in: called members only).
package channels;

public interface ReceiveChannel {
    void cancel(java.util.concurrent.CancellationException cause);
}
