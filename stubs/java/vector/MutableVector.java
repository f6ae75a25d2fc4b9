// Stand-in for the Jetpack Compose runtime internal class vector.MutableVector (compile stand-in: called members only).
package vector;

public class MutableVector {
    public int size;
    public Object[] content;

    public void add(int index, Object element) {
    }
}
