/*
 * Holds per-fetch flags and a task handle. cancelPending sets cancelled and cancels task as a
 * RequestState.
 */
package app.earthmoon;

public final class FeedRequest {
    public boolean cancelled;
    public boolean delivered;
    public Object task;
}
