package app.dispatch;

/**
 * Listener handle of a CloudCache: the loader it reports to and the loader generation it was
 * opened for.
 */
public final class GenerationCallback {
    public final Object target;
    public final long generation;
    public final int kind;

    public GenerationCallback(Object target, long generation, int kind) {
        this.target = target;
        this.generation = generation;
        this.kind = kind;
    }
}
