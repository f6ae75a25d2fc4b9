// Stand-in for the Jetpack Compose ui internal class pointer.AdResult (compile stand-in: called members only).
package pointer;

public class AdResult {
}
