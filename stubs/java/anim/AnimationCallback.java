// Stand-in for an AndroidX internal animation callback (renamed) anim.AnimationCallback (compile stand-in: called members only).
package anim;

public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
