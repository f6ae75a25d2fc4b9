// Stand-in for the protobuf-lite ProtobufArrayList (renamed) collections.GrowableList (compile stand-in: called members only).
package collections;

public class GrowableList {
    public static GrowableList EMPTY;
    public boolean readOnly;
    public int length;

    public GrowableList(int capacity) {
    }

    public void ensureMutable() {
    }
}
