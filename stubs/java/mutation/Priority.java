// Stand-in for the Jetpack Compose foundation internal class (MutatePriority, renamed) mutation.Priority (compile stand-in: called members only).
package mutation;

public class Priority {
}
