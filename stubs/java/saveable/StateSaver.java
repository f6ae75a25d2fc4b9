// Stand-in for the Jetpack Compose runtime internal interface (Saver, renamed) saveable.StateSaver (compile stand-in: called members only).
package saveable;

public interface StateSaver {
    Object save(SaveScope scope, Object value);

    Object restore(Object value);
}
