// Stand-in for the ConstraintLayout core CLObject (renamed) constraints.ConstraintObject (compile stand-in: called members only).
package constraints;

public class ConstraintObject extends ConstraintContainer {
    public void put(String name, ConstraintContainer value) {
    }
}
