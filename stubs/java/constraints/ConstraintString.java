// Stand-in for the ConstraintLayout core CLString (renamed) constraints.ConstraintString (compile stand-in: called members only).
package constraints;

public class ConstraintString extends ConstraintContainer {
    public static ConstraintString of(String value) {
        return new ConstraintString();
    }
}
