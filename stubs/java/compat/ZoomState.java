// Stand-in for the AndroidX cascading-menu hover action (renamed) compat.ZoomState (compile stand-in: called members only).
package compat;

public class ZoomState implements Runnable {
    public ZoomState(Object owner, Object next, Object item, Object menu, int kind) {
    }

    @Override
    public void run() {
    }
}
