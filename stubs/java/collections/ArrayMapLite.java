// Stand-in for the AndroidX collection SimpleArrayMap (renamed) collections.ArrayMapLite (compile stand-in: called members only).
package collections;

public class ArrayMapLite {
    public Object get(Object key) {
        return null;
    }

    public Object put(Object key, Object value) {
        return null;
    }
}
