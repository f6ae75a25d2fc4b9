// Stand-in for the AndroidX RecyclerView saved state (R8-renamed) androidx.recyclerview.widget.o0_2 (compile stand-in: called members only).
package androidx.recyclerview.widget;

public class o0_2 {
    public int c;
    public int d;
    public boolean e;
}
