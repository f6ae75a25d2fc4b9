// Stand-in for a renamed Firebase Installations internal keys.KeyBundle (compile stand-in: called members only).
package keys;

import android.content.Context;

public class KeyBundle {
    public KeyBundle(int kind, Context context, engine.NativeRendererHandle primary, engine.NativeRendererHandle secondary) {
    }
}
