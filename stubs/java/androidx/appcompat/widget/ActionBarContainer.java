// Stand-in for the AndroidX AppCompat ActionBarContainer (R8 field names) androidx.appcompat.widget.ActionBarContainer (compile stand-in: called members only).
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;

public class ActionBarContainer {
    public Drawable f;
    public Drawable g;
    public Drawable h;
    public boolean i;
    public boolean j;
}
