/*
 * Thrown for a status other than 200 or 304; it carries the retry delay of 1 to 30 minutes, in
 * milliseconds.
 */
package app.clouds;

import java.io.IOException;

public final class CloudHttpException extends IOException {
    public final long retryDelayMillis;

    public CloudHttpException(int code, long retryDelayMillis) {
        super(Fetch.appendNumber(code, "Cloud HTTP status "));
        this.retryDelayMillis = retryDelayMillis;
    }
}
