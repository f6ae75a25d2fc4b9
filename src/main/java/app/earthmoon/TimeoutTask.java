package app.earthmoon;

import app.bootstrap.RequestState;

/** Runs when a catalog fetch passes its deadline: closes the open connection so a blocked read ends. */
public final class TimeoutTask implements Runnable {
    public final RequestState request;
    public final int kind;

    public TimeoutTask(RequestState request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        RequestState.disconnectConnection(request);
    }
}
