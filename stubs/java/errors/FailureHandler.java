// Stand-in for a renamed library internal interface errors.FailureHandler (compile stand-in: called members only).
package errors;

public interface FailureHandler {
    Object invokeUnchecked(Failure failure);
}
