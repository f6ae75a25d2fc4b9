// Stand-in for the Jetpack Compose foundation internal interface interaction.Interaction (compile stand-in: called members only).
package interaction;

public interface Interaction {
}
