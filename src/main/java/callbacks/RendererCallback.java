package callbacks;

import java.util.function.Consumer;

/**
 * A tag holder passed with a renderer: kind 24 is the cloud scheduler's host; kind 7 is the
 * composition preview's busy-state hook, which needs no action because the preview reports its
 * state with every drawn frame (DrawFrameTask).
 */
public final class RendererCallback implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public RendererCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
