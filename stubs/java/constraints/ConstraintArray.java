// Stand-in for the ConstraintLayout core CLArray (renamed) constraints.ConstraintArray (compile stand-in: called members only).
package constraints;

public class ConstraintArray extends ConstraintContainer {
    public ConstraintArray(char[] content) {
    }
}
