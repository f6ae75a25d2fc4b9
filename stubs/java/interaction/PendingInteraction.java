// Stand-in for the Jetpack Compose foundation internal class interaction.PendingInteraction (compile stand-in: called members only).
package interaction;

public class PendingInteraction {
}
