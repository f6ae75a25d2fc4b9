// Stand-in for the Jetpack Compose foundation internal class (MutableInteractionSource impl, renamed) interaction.InteractionSourceImpl (compile stand-in: called members only).
package interaction;

public class InteractionSourceImpl {
    public Object interactions;

    public Object emit(Object interaction, Object completion) {
        return null;
    }
}
