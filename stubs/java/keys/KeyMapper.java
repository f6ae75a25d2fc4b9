// Stand-in for the Jetpack Compose foundation lazy-layout item key lookup (renamed) keys.KeyMapper (compile stand-in: called members only).
package keys;

public class KeyMapper {
    public Object keyOf(Object slotId) {
        return null;
    }
}
