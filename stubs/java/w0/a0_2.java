// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (AndroidUiDispatcher) w0.a0_2 (compile stand-in: called members only).
package w0;

public final class a0_2 {
    public static android.view.Choreographer d;
}
