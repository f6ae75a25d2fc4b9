// Stand-in for the AndroidX RecyclerView staggered-grid saved state (R8-renamed) androidx.recyclerview.widget.p2_2 (compile stand-in: called members only).
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class p2_2 {
    public int c;
    public int d;
    public int e;
    public int[] f;
    public int g;
    public int[] h;
    public ArrayList<n2_2> i;
    public boolean j;
    public boolean k;
    public boolean l;
}
