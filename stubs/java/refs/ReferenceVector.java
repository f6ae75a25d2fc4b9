// Stand-in for a renamed library internal vector of references refs.ReferenceVector (compile stand-in: called members only).
package refs;

import java.lang.ref.Reference;

public class ReferenceVector {
    public ReferenceVector(Reference[] items) {
    }
}
