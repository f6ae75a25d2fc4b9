package app.bootstrap;

/** Receives the catalogs of one fetch, then its final state. */
public interface ResultListener {
    void onLoaded(Catalog catalog);

    void onError(int status, String state);
}
