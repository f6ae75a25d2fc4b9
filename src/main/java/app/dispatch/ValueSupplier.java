/*
 * Reads one of thirteen values from the captured rn2 without arguments, picking the static
 * accessor by kind. Kinds 0 to 11 each map to their own accessor, and any other kind maps to
 * rn2.i.
 */
package app.dispatch;

import yads.rn2;

public final class ValueSupplier implements sd.a_2 {
    public final int kind;
    public final rn2 repo;

    public ValueSupplier(rn2 repo, int kind) {
        this.kind = kind;
        this.repo = repo;
    }

    @Override
    public final Object invoke() {
        // The accessor letters do not follow kind order; for example, kind 3 calls rn2.b and kind
        // 4 calls rn2.a. Check the whole switch before adding a kind.
        switch (kind) {
            case 0:
                return rn2.f(repo);
            case 1:
                return rn2.j(repo);
            case 2:
                return rn2.l(repo);
            case 3:
                return rn2.b(repo);
            case 4:
                return rn2.a(repo);
            case 5:
                return rn2.e(repo);
            case 6:
                return rn2.c(repo);
            case 7:
                return rn2.k(repo);
            case 8:
                return rn2.d(repo);
            case 9:
                return rn2.m(repo);
            case 10:
                return rn2.g(repo);
            case 11:
                return rn2.h(repo);
            default:
                return rn2.i(repo);
        }
    }
}
