// Stand-in for the AndroidX RecyclerView staggered-grid span item (R8-renamed) androidx.recyclerview.widget.n2_2 (compile stand-in: called members only).
package androidx.recyclerview.widget;

public class n2_2 {
    public int c;
    public int d;
    public int[] e;
    public boolean f;
}
