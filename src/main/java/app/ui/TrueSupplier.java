/*
 * BooleanSupplier that returns true on every call, such as the one BackKeyListener passes with
 * each back-key event.
 */
package app.ui;

import java.util.function.BooleanSupplier;

/** 恒为真的布尔提供者。 */
public final class TrueSupplier implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        return true;
    }
}
