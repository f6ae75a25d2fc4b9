// Stand-in for the AndroidX concurrent-futures transform future (R8-renamed) da.c0_2 (compile stand-in: called members only).
package da;

public class c0_2 {
    public Object n;

    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    public boolean r(Throwable error) {
        return false;
    }

    public boolean q(Object value) {
        return false;
    }
}
