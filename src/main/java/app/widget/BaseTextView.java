package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Base of the app's custom text views. */
public class BaseTextView extends TextView {
    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
