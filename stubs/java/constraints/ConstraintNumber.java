// Stand-in for the ConstraintLayout core CLNumber (renamed) constraints.ConstraintNumber (compile stand-in: called members only).
package constraints;

public class ConstraintNumber extends ConstraintContainer {
    public ConstraintNumber(float value) {
    }
}
