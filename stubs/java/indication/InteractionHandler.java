// Stand-in for the Jetpack Compose foundation internal class indication.InteractionHandler (compile stand-in: called members only).
package indication;

public class InteractionHandler {
}
