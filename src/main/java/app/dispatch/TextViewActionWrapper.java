package app.dispatch;

import android.text.Spanned;
import android.widget.TextView;

import functions.Callback2;

import yads.bm1;
import yads.v15;

/** Callback that applies a value to a captured TextView, chosen by mode. */
public final class TextViewActionWrapper implements Callback2 {
    public final int mode;
    public final TextView view;

    public TextViewActionWrapper(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /** Mode 0 takes Spanned text, other modes take an Integer. */
    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:  return bm1.a(this.view, (Spanned) value);
            // Any mode but 0 unboxes the value as an Integer, so null throws NullPointerException
            // and other types throw ClassCastException.
            default: return v15.a(this.view, (int) value);
        }
    }

}
