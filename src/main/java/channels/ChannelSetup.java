package channels;

/** Runs before the pass channel is created; the channel needs no other setup. */
public final class ChannelSetup {
    private ChannelSetup() {
    }

    public static void prepare() {
    }
}
