/*
 * Gives each thread its own two-element scratch array: int[2] when index is 0, and float[2] for
 * any other index.
 */
package app.ui;

import java.util.function.Supplier;

public final class ThreadLocalScratch extends ThreadLocal {
    public final int index;
    public final Supplier factory;

    public ThreadLocalScratch(Supplier supplier, int i) {
        this.index = i;
        this.factory = supplier;
    }

    @Override
    public final Object initialValue() {
        switch (this.index) {
            case 0:
                ((ArraySupplier) this.factory).getClass();
                return new int[2];
            default:
                ((ArraySupplier) this.factory).getClass();
                return new float[2];
        }
    }
}
