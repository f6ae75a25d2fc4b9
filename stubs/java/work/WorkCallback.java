// Stand-in for the AndroidX Room database callback (renamed) work.WorkCallback (compile stand-in: called members only).
package work;

public class WorkCallback {
}
