// Stand-in for the AndroidX WindowManager internal lambda callbacks.Cleanup (compile stand-in: called members only).
package callbacks;

public class Cleanup {
    public Cleanup(Object owner, int kind, Object arg) {
    }
}
