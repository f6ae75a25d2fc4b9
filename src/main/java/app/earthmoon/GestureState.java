/*
 * Plain holder for a gesture's down and last times and its touch flags.
 */
package app.earthmoon;

public final class GestureState {
    public long downTime;
    public long lastTime;
    public boolean touchDown;
    public boolean moved;
}
