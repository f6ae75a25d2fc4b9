/*
 * Process-wide atomic counter shared through one static field.
 */
package app.earthmoon;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdCounter {
    public static final AtomicInteger counter = new AtomicInteger();
}
