// Stand-in for the kotlinx.coroutines internal class coroutines.CompletableDeferred (compile stand-in: called members only).
package coroutines;

public class CompletableDeferred {
    public Object await(Object completion) {
        return null;
    }
}
