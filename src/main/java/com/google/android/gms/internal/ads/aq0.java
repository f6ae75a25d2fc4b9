package com.google.android.gms.internal.ads;

/**
 * The orbital panel's selection state (app code kept under this name). Modes in {@code a}: 0 idle,
 * 1 and 2 a selected object with its summary card (1 = compact), 3 picked from the globe (becomes
 * 1 or 2), 4 the detail card, 5 the tracking view, 6 the filter sheet, 7 the satellite list.
 */
public final class aq0 {
    /** Current mode. */
    public int a;
    /** Mode to return to when the detail card or a sheet closes. */
    public int b;
    /** Detail page shown on the card; reset when the card opens. */
    public int d;
    /** Camera follows the selected object. */
    public boolean following;
    /** Objects under the last tap when several overlap (the picker), or null. */
    public int[] overlap;

    /** True while an object is selected or a sheet is open. */
    public final boolean a() {
        return a != 0;
    }

    /** Sets the mode directly (0 clears the selection view). */
    public final void b(int mode) {
        a = mode;
        if (mode == 0) {
            b = 0;
            d = 0;
            following = false;
        }
    }

    /** Closes the overlap picker. */
    public final void c() {
        overlap = null;
    }

    public final void d(boolean follow) {
        following = follow;
    }

    public final boolean e() {
        return following;
    }

    /** Number of objects offered by the overlap picker (0 when closed). */
    public final int f() {
        return overlap == null ? 0 : overlap.length;
    }

    /** True while a modal sheet (filters or the list) is open. */
    public final boolean g() {
        return a == 6 || a == 7;
    }

    /** Opens mode {@code mode} on top of the current one. */
    public final void h(int mode) {
        if (a != mode) {
            b = a;
        }
        a = mode;
        d = 0;
    }

    /** Leaves the detail card or the tracking view, back to the summary mode it came from. */
    public final void i() {
        if (a == 4 || a == 5) {
            a = b == 1 || b == 2 ? b : 1;
        }
        d = 0;
    }

    /** Back to the compact summary of the selected object. */
    public final void k() {
        if (a != 0) {
            a = 1;
        }
        b = 0;
        d = 0;
        overlap = null;
    }

    /** Forgets the selection entirely. */
    public final void reset() {
        a = 0;
        b = 0;
        d = 0;
        following = false;
        overlap = null;
    }
}
