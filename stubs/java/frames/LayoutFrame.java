// Stand-in for the ConstraintLayout-Compose internal class (WidgetFrame, renamed) frames.LayoutFrame (compile stand-in: called members only).
package frames;

public class LayoutFrame {
    public int visibility;
    public int left;
    public int top;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float translationX;
    public float translationY;
    public float translationZ;
    public float scaleX;
    public float scaleY;
    public float alpha;
}
