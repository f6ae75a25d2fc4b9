/*
 * Defers a call to CatalogLoader.onGeneration with a captured generation. Every kind makes the
 * same call, so kind only tells instances apart. It relies on onGeneration ignoring any generation
 * that is no longer startedAt.
 */
package app.earthmoon;

public final class DelayedTask implements Runnable {
    public final CatalogLoader loader;
    public final long generation;
    public final int kind;

    public DelayedTask(CatalogLoader cloudLoader, long startedAt, int n) {
        this.kind = n;
        this.loader = cloudLoader;
        this.generation = startedAt;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                this.loader.onGeneration(this.generation);
                return;
            }
            case 0: {
                this.loader.onGeneration(this.generation);
                return;
            }
            default: {
                CatalogLoader cloudLoader = this.loader;
                long l = this.generation;
                cloudLoader.onGeneration(l);
                return;
            }
        }
    }
}
