/*
 * Groups a listener set with dirty, paused and enabled flags; enabled starts true.
 */
package app.clouds;

import java.util.HashSet;

public final class ListenerState {
    public final HashSet listeners = new HashSet();
    public boolean dirty;
    public boolean enabled = true;
    public boolean paused;
}
