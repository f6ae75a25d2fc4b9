// Stand-in for the Jetpack Compose ui internal class androidx.compose.ui.draw.ShadowGraphicsLayerElement (compile stand-in: called members only).
package androidx.compose.ui.draw;

public class ShadowGraphicsLayerElement {
    public float a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
