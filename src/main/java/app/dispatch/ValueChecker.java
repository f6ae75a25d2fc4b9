/*
 * Implements several single-method interfaces in one class, with kind choosing which static
 * routine each call reaches. The Bundle method uses j14 for kind 4 and jb0 otherwise. get ignores
 * kind and returns ha1.a(). The two boolean methods check either a single boxed value or a whole
 * list.
 */
package app.dispatch;

import android.os.Bundle;

import java.util.List;

import yads.ha1;
import yads.i41;
import yads.i73;
import yads.iw;
import yads.j14;
import yads.j81;
import yads.jb0;
import yads.je1;
import yads.k71;
import yads.ki1;
import yads.km1;
import yads.kq0;
import yads.kv;
import yads.ky0;
import yads.lf1;
import yads.lv;
import yads.ob5;
import yads.q13;

public final class ValueChecker implements ed.a_2, ob5, i73, iw, kv, q13, lf1 {
    public final int kind;

    public ValueChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public lv a(Bundle bundle) {
        switch (kind) {
            case 4:
                return j14.b(bundle);
            default:
                return jb0.a(bundle);
        }
    }

    @Override
    public Object get() {
        return ha1.a();
    }

    /**
     * Each case unboxes as Long or Double, and passing the other type throws ClassCastException.
     * Kinds without a case, namely 0, 2, 3, 4, 13 to 15, 21, 22 and 29 upward, reach ky0 and need
     * a Long.
     */
    @Override
    public boolean a(Object value) {
        switch (kind) {
            case 1:
                return i41.a(((Long) value).longValue());
            case 5:
                return j81.a(((Double) value).doubleValue());
            case 6:
                return j81.a(((Long) value).longValue());
            case 7:
                return j81.b(((Long) value).longValue());
            case 8:
                return j81.c(((Long) value).longValue());
            case 9:
                return j81.d(((Long) value).longValue());
            case 10:
                return j81.e(((Long) value).longValue());
            case 11:
                return j81.f(((Long) value).longValue());
            case 12:
                return j81.g(((Long) value).longValue());
            case 16:
                return k71.a(((Double) value).doubleValue());
            case 17:
                return k71.b(((Double) value).doubleValue());
            case 18:
                return k71.a(((Long) value).longValue());
            case 19:
                return k71.c(((Double) value).doubleValue());
            case 20:
                return k71.b(((Long) value).longValue());
            case 23:
                return ki1.a(((Long) value).longValue());
            case 24:
                return km1.a(((Long) value).longValue());
            case 25:
                return kq0.a((Long) value);
            case 26:
                return kq0.b((Long) value);
            case 27:
                return kq0.c((Long) value);
            case 28:
                return kq0.d((Long) value);
            default:
                return ky0.a((Long) value);
        }
    }

    @Override
    public boolean a(List items) {
        // Only kinds 13 and 15 have their own list check; every other kind, for example 16, uses
        // k71.a.
        switch (kind) {
            case 13:
                return j81.a(items);
            case 15:
                return je1.a(items);
            default:
                return k71.a(items);
        }
    }
}
