package app.layout;

/** Layout arithmetic shared by the panels. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** Start offset that centres size in avail (for div 2), shifted by off: off + (avail - size) / div. */
    public static int centerOffset(int avail, int size, int div, int off) {
        return off + (avail - size) / div;
    }
}
