// Stand-in for the kotlinx.coroutines internal class channelflow.ChannelFlow (compile stand-in: called members only).
package channelflow;

public class ChannelFlow {
    public Object produceImpl(Object scope) {
        return null;
    }
}
