/*
 * Builds a value from the four captured floats through wa4, filling two argument positions with
 * zeros.
 */
package app.dispatch;

import yads.wa4;

public final class RectSupplier implements sd.a_2 {
    public final int kind;
    public final float f;
    public final float f2;
    public final float f3;
    public final float f4;

    public RectSupplier(float proj, float view, float model, float scene, int kind) {
        this.kind = kind;
        f = proj;
        f2 = view;
        f3 = model;
        f4 = scene;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        float f3 = this.f3;
        float f4 = this.f4;
        // For kind 0 the two zeros come first. For other kinds they sit in the first and fourth
        // positions, so f and f2 move one place earlier.
        switch (kind) {
            case 0:
                return wa4.a(0.0F, 0.0F, f, f2, f3, f4);
            default:
                return wa4.b(0.0F, f, f2, 0.0F, f3, f4);
        }
    }
}
