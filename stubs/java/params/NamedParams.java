// Stand-in for a renamed library parcelable of named string parameters params.NamedParams (compile stand-in: called members only).
package params;

import java.util.Map;

public class NamedParams {
    public NamedParams(String name, Map<String, String> params) {
    }
}
