// Stand-in for the Jetpack Compose internal class app.interaction.AnimationDriver (compile stand-in: called members only).
package app.interaction;

public class AnimationDriver {
    public kotlinx.coroutines.channels.Channel signals;
    public Object indicator;
}
