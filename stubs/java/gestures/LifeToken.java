// Stand-in for the Jetpack Compose ui internal class gestures.LifeToken (compile stand-in: called members only).
package gestures;

public class LifeToken {
}
