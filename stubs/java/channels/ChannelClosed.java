// Stand-in for the kotlinx.coroutines internal class channels.ChannelClosed (compile stand-in: called members only).
package channels;

public class ChannelClosed {
    public Throwable cause;
}
