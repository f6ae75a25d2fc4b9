/*
 * Holds a shared executor with at most one worker thread, which stops after 10 idle seconds, so
 * queued tasks run one at a time in order.
 */
package app.earthmoon;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.NamedThreadFactory;

public abstract class ExecutorHolder {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(12));
}
