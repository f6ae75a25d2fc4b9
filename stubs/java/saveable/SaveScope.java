// Stand-in for the Jetpack Compose runtime internal interface (SaverScope, renamed) saveable.SaveScope (compile stand-in: called members only).
package saveable;

public interface SaveScope {
}
