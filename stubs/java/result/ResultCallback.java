// Stand-in for the AndroidX ActivityResultCallback (renamed) result.ResultCallback (compile stand-in: called members only).
package result;

public interface ResultCallback {
    void onActivityResult(Object result);
}
