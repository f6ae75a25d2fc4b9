// Stand-in for the Jetpack Compose ui internal class app.pointer.input.StartMode (compile stand-in: called members only).
package app.pointer.input;

public class StartMode {
}
