// Stand-in for the AndroidX AppCompat ActionBarOverlayLayout (R8 field names) androidx.appcompat.widget.ActionBarOverlayLayout (compile stand-in: called members only).
package androidx.appcompat.widget;

public class ActionBarOverlayLayout {
    public Object y;
    public boolean l;
}
