// Stand-in for the AndroidX RecyclerView androidx.recyclerview.widget.RecyclerView (compile stand-in: called members only).
package androidx.recyclerview.widget;

public class RecyclerView {
}
