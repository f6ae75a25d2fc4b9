/*
 * Holds four independent public booleans, each false until assigned.
 */
package app.ads;

public final class StateFlags {

    public boolean isLoading;
    public boolean isReady; public boolean isShowing; public boolean isClosed;

    public StateFlags() {}

}
