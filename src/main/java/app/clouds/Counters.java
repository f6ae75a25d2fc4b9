/*
 * Each construction atomically increments a static request count shared by all instances, and the
 * count has one slot per ResourceKind constant.
 */
package app.clouds;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicLong;

public final class Counters{
    public Counters(){
        requestCount.incrementAndGet();
        int[] pollFailures = new int[ResourceKind.values().length];
        int[] downloadFailures = new int[ResourceKind.values().length];
        EnumSet.noneOf(ResourceKind.class);
        EnumSet.noneOf(ResourceKind.class);
    }
    public static final AtomicLong requestCount=new AtomicLong();
}
