// Stand-in for the kotlinx.coroutines internal class channels.ChannelFailed (compile stand-in: called members only).
package channels;

public class ChannelFailed {
}
