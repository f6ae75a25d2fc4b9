/*
 * IOException for rejected input; the message is a short reason code such as CLOCK_BOUND.
 */
package app.bootstrap;

import java.io.IOException;

public final class ValidationException extends IOException {
    public ValidationException(String str) {
        super(str);
    }
}
