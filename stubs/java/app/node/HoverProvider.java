// Stand-in for the Jetpack Compose ui internal interface app.node.HoverProvider (compile stand-in: called members only).
package app.node;

public interface HoverProvider {
}
