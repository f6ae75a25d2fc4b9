// Stand-in for the Jetpack Compose foundation internal class holders.Holder (compile stand-in: called members only).
package holders;

public class Holder {
}
