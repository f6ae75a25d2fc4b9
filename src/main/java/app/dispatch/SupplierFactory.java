/*
 * On each invoke, returns the result of one of 30 no-argument static routines chosen by kind. The
 * instance holds nothing but the kind.
 */
package app.dispatch;

import yads.tf0;
import yads.tp0;
import yads.tt5;
import yads.u44;
import yads.u64;
import yads.u75;
import yads.ud0;
import yads.uf3;
import yads.un4;
import yads.v54;
import yads.we0;

public final class SupplierFactory implements sd.a_2 {
    public final int kind;

    public SupplierFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds are grouped by owning class: 0 and 1 go to tf0, 2 through 10 to tp0, 11 and 12 to
        // tt5, 13 to u44, 14 to u64, 15 to u75, 16 and 17 to ud0, 18 to uf3, 19 to un4, 20 to v54,
        // and 21 through 28 to we0.
        switch (kind) {
            case 0:
                return tf0.b();
            case 1:
                return tf0.c();
            case 2:
                return tp0.h();
            case 3:
                return tp0.e();
            case 4:
                return tp0.g();
            case 5:
                return tp0.f();
            case 6:
                return tp0.c();
            case 7:
                return tp0.d();
            case 8:
                return tp0.a();
            case 9:
                return tp0.b();
            case 10:
                return tp0.i();
            case 11:
                return tt5.a();
            case 12:
                return tt5.b();
            case 13:
                return u44.a();
            case 14:
                return u64.a();
            case 15:
                return u75.b();
            case 16:
                return ud0.a();
            case 17:
                return ud0.b();
            case 18:
                return uf3.c();
            case 19:
                return un4.a();
            case 20:
                return v54.a();
            case 21:
                return we0.g();
            case 22:
                return we0.m();
            case 23:
                return we0.f();
            case 24:
                return we0.d();
            case 25:
                return we0.c();
            case 26:
                return we0.n();
            case 27:
                return we0.b();
            case 28:
                return we0.j();
            // Every kind from 29 upward, and any negative kind, reaches we0.i.
            default:
                return we0.i();
        }
    }
}
