/*
 * Creates threads for the app's executors, naming each one by the type fixed at construction so
 * thread dumps show which pool a thread belongs to. Most types mark their threads as daemon, and
 * daemon threads do not keep the Java runtime from exiting. Types 10 and 15 and the default branch
 * skip setDaemon, so those threads inherit daemon status from the thread that creates them.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;

import opengl.MyOGLView;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Fixed per factory, so every thread from one factory gets the same name. Any value outside 0
     * to 15, including negatives, falls to the default name.
     */
    public final int type;

    public NamedThreadFactory(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (type) {
            case 0:
                Thread thread = new Thread(runnable, "EarthMoonAdMobInit");
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread1 = new Thread(runnable, "EarthMoonWallpaperLifecycle");
                thread1.setDaemon(true);
                return thread1;
            case 2:
                Thread thread2 = new Thread(runnable, "EarthMoonCompositionLifecycle");
                thread2.setDaemon(true);
                return thread2;
            case 3:
                Thread thread3 = new Thread(runnable, "earth-cloud-archive");
                thread3.setDaemon(true);
                return thread3;
            case 4:
                Thread thread4 = new Thread(runnable, "earth-cloud-archive-refresh");
                thread4.setDaemon(true);
                return thread4;
            case 5:
                Thread thread5 = new Thread(runnable, "earth-cloud-http-deadline");
                thread5.setDaemon(true);
                return thread5;
            case 6:
                Thread thread6 = new Thread(runnable, "earth-cloud-worker");
                thread6.setDaemon(true);
                return thread6;
            case 7:
                Thread thread7 = new Thread(runnable, "earth-cloud-refresh");
                thread7.setDaemon(true);
                return thread7;
            case 8:
                Thread thread8 = new Thread(runnable, "catalog-thumbnails");
                thread8.setDaemon(true);
                return thread8;
            case 9:
                Thread thread9 = new Thread(runnable, "lunar-mission-assets");
                thread9.setDaemon(true);
                return thread9;
            case 10:
                // Without setDaemon, this thread takes its daemon status from the creating thread.
                return new Thread(runnable, "EarthMoonPromoStore");
            case 11:
                Thread thread10 = new Thread(runnable, "earth-cloud-sequence-motion");
                thread10.setDaemon(true);
                return thread10;
            case 12:
                Thread thread11 = new Thread(runnable, "EarthMoonRendererCleanup");
                thread11.setDaemon(true);
                return thread11;
            case 13:
                Thread thread12 = new Thread(runnable, "earth-cloud-clock");
                thread12.setDaemon(true);
                return thread12;

            case 14:
                int count = MyOGLView.instanceCount;
                Thread thread13 = new Thread(runnable, "EarthMoonMainGLLifecycle");
                thread13.setDaemon(true);
                return thread13;

            case 15:
                // Also leaves daemon status inherited from the creating thread.
                return new Thread(runnable, "EarthMoon-catalog");

            default:
                // Covers every type not matched above, again without setDaemon.
                return new Thread(runnable, "EarthMoon-catalog-deadline");
        }
    }
}
