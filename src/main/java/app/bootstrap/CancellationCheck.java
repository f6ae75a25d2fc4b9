/*
 * Callback polled during long parsing and catalog builds; throwing from run aborts the work.
 */
package app.bootstrap;

import java.net.SocketTimeoutException;

public interface CancellationCheck {
    void run() throws SocketTimeoutException, CancelledException;
}
