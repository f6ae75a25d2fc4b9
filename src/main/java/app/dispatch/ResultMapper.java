/*
 * Passes an untyped value with the captured lr0 to lr0.a, b, c or d for kind 0, 1, 2 and any other
 * kind, respectively.
 */
package app.dispatch;

import yads.lr0;

public final class ResultMapper implements sd.c {
    public final int kind;
    public final lr0 source;

    public ResultMapper(lr0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return lr0.a(source, value);
            case 1:
                return lr0.b(source, value);
            case 2:
                return lr0.c(source, value);
            default:
                return lr0.d(source, value);
        }
    }
}
