/*
 * Function for computeIfAbsent in Catalog.build; apply ignores its key and returns a new empty
 * ArrayList for every kind, so each id gets its own list.
 */
package app.bootstrap;

import java.util.ArrayList;
import java.util.function.Function;

/** Creates a fresh list for {@code Map.computeIfAbsent}. */
public final class ListFactory implements Function {
    public final int kind;

    public ListFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return new ArrayList();
            default:
                return new ArrayList();
        }
    }
}
