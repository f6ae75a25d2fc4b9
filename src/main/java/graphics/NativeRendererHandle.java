package graphics;

/**
 * A small holder the renderer uses as a lock and tag (kinds 20: the orbital viewer's, 22: the
 * frame lock, 21: the orbital feed's, with its owner).
 */
public final class NativeRendererHandle {
    public final Object owner;
    public final int kind;

    public NativeRendererHandle(int kind) {
        this(null, kind);
    }

    public NativeRendererHandle(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
