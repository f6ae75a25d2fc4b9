// Stand-in for the ironSource thread manager com.ironsource.environment.thread.IronSourceThreadManager (compile stand-in: called members only).
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void b(Runnable task, CountDownLatch latch) {
    }
}
