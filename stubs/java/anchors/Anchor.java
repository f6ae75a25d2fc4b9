// Stand-in for the ConstraintLayout anchor (renamed) anchors.Anchor (compile stand-in: called members only).
package anchors;

public class Anchor {
    public int index;
    public Object id;
}
