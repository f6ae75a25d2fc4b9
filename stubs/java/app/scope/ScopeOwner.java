// Stand-in for the Jetpack Compose internal class app.scope.ScopeOwner (compile stand-in: called members only).
package app.scope;

public class ScopeOwner {
}
