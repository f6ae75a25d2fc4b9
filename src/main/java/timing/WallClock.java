package timing;

/** Wall-clock time in milliseconds. */
public interface WallClock {
    long now();
}
