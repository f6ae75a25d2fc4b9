// Stand-in for the AndroidX WindowInsetsAnimationCompat (renamed) anim.ViewState (compile stand-in: called members only).
package anim;

public class ViewState {
    public Delegate delegate;

    public static class Delegate {
        public void setFraction(float fraction) {
        }
    }
}
