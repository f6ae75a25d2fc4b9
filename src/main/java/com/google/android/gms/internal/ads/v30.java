package com.google.android.gms.internal.ads;

/** The orbital panel's filter sheet state (app code kept under this name). */
public final class v30 {
    /** Category bits being edited (0..127). */
    public int c;
    /** Filter active: only the checked categories are shown. */
    public boolean d;

    public v30(int mask, boolean active) {
        this.c = mask;
        this.d = active;
    }
}
