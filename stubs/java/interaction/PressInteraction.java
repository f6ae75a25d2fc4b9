// Stand-in for the Jetpack Compose foundation internal class interaction.PressInteraction (compile stand-in: called members only).
package interaction;

public class PressInteraction {
}
