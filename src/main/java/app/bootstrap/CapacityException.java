/*
 * IOException thrown when a size budget is exceeded; the message is a short code such as
 * ADAPTER_CAPACITY.
 */
package app.bootstrap;

import java.io.IOException;

public final class CapacityException extends IOException {
    public CapacityException(String str) {
        super(str);
    }
}
