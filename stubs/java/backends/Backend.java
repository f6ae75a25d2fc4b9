// Stand-in for the AndroidX WindowManager internal interface (WindowBackend, renamed) backends.Backend (compile stand-in: called members only).
package backends;

public interface Backend {
    void registerListener(android.content.Context context, Object executor, Object consumer);
}
