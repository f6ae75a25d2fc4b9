// Stand-in for a renamed library internal checked failure errors.Failure (compile stand-in: called members only).
package errors;

public class Failure extends Exception {
}
