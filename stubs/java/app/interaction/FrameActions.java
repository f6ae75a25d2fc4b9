// Stand-in for the Jetpack Compose internal class app.interaction.FrameActions (compile stand-in: called members only).
package app.interaction;

public final class FrameActions {
    public static Object onFrame;
}
