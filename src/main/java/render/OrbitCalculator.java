package render;

/**
 * The info screen's backdrop blur: app/ads/DeferredTask kind 4 blurs the captured scene (at most
 * 640 px on its longer side) in place, off the UI thread.
 */
public final class OrbitCalculator {
    private OrbitCalculator() {
    }

    /**
     * Blurs width*height ARGB pixels in place: three box passes per axis, close to a Gaussian.
     * The radius follows the shorter side, e.g. 15 px for a 360x640 capture.
     */
    public static void blur(int width, int height, int[] pixels) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int radius = Math.max(1, Math.min(width, height) / 24);
        int[] transposed = new int[width * height];
        for (int pass = 0; pass < 3; pass++) {
            // Rows of pixels into columns of transposed, then its rows (the columns) back.
            blurRows(pixels, transposed, width, height, radius);
            blurRows(transposed, pixels, height, width, radius);
        }
    }

    /**
     * Box-blurs each row of src (w x h) with edge pixels repeated, writing the result transposed
     * into dst (h x w).
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int out = src[row + Math.max(0, x - r)];
                int in = src[row + Math.min(w - 1, x + r + 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
