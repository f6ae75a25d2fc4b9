package app.layout;

/** Layout arithmetic shared by the panels. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** Start offset that centres size in avail (for div 2), shifted by off: off + (avail - size) / div. */
    public static int centerOffset(int avail, int size, int div, int off) {
        return off + (avail - size) / div;
    }

    /** Width wanted by three side-by-side children plus padding, summed in long and capped at Integer.MAX_VALUE. */
    public static int resolveWidth(int first, int second, int third, int padding) {
        return (int) Math.min(Integer.MAX_VALUE, (long) first + second + third + padding);
    }
}
