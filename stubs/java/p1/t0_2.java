// Stand-in for the Jetpack Compose ui-graphics internal class (R8-renamed) (graphics helpers) p1.t0_2 (compile stand-in: called members only).
package p1;

public final class t0_2 {
    public static long b(float a, float b, float c, float d, q1.c space) {
        return 0L;
    }

    public static int E(long color) {
        return 0;
    }

    public static android.graphics.PorterDuff.Mode I(int blendMode) {
        return null;
    }

    public static k_2 i() {
        return null;
    }

    public static ImageBitmap f(int width, int height, int config) {
        return null;
    }

    public static Canvas a(ImageBitmap bitmap) {
        return null;
    }

    public static class ImageBitmap {
        public android.graphics.Bitmap a;

        public int a() {
            return 0;
        }
    }

    public static class Canvas {
        public void f() {
        }

        public void r() {
        }
    }
}
