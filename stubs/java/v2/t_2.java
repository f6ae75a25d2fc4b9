// Stand-in for the Jetpack Compose ui-text internal class (R8-renamed) (FontFamilyResolver) v2.t_2 (compile stand-in: called members only).
package v2;

public class t_2 {
    public Result a(r0_2 request) {
        return null;
    }

    public static class Result {
        public Object value;
    }
}
