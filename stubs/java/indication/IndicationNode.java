// Stand-in for the Jetpack Compose foundation internal class indication.IndicationNode (compile stand-in: called members only).
package indication;

public class IndicationNode {
    public java.util.List<Object> interactions;
}
