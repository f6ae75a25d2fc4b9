// Stand-in for the ConstraintLayout core CLContainer (renamed) constraints.ConstraintContainer (compile stand-in: called members only).
package constraints;

public class ConstraintContainer {
    public void add(ConstraintContainer element) {
    }
}
