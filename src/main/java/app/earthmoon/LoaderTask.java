package app.earthmoon;

/**
 * Background turn of a CatalogLoader; clears busy so the next generation may queue another.
 */
public final class LoaderTask implements Runnable {
    public final CatalogLoader loader;
    public final int kind;

    public LoaderTask(CatalogLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        loader.busy.set(false);
    }
}
