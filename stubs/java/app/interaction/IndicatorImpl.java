// Stand-in for the Jetpack Compose internal class app.interaction.IndicatorImpl (compile stand-in: called members only).
package app.interaction;

public class IndicatorImpl {
    public void update() {
    }
}
