// Stand-in for the kotlinx.coroutines internal class channels.ChannelIterator (compile stand-in: called members only).
package channels;

public class ChannelIterator {
    public ChannelIterator(BufferedChannel channel) {
    }

    public Object hasNext(Object completion) {
        return null;
    }

    public Object next() {
        return null;
    }
}
