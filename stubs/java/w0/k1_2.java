// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (Recomposer.State) w0.k1_2 (compile stand-in: called members only).
package w0;

public enum k1_2 {
    ShutDown, ShuttingDown
}
