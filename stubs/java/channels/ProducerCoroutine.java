// Stand-in for the kotlinx.coroutines internal class channels.ProducerCoroutine (compile stand-in: called members only).
package channels;

public class ProducerCoroutine implements ProducerScope {
    public BufferedChannel channel;
}
