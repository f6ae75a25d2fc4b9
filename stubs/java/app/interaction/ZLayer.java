// Stand-in for the Jetpack Compose internal class app.interaction.ZLayer (compile stand-in: called members only).
package app.interaction;

public class ZLayer extends nodes.AttachableNode {
}
