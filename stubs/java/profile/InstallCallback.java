// Stand-in for the AndroidX ProfileInstaller DiagnosticsCallback (renamed) profile.InstallCallback (compile stand-in: called members only).
package profile;

public interface InstallCallback {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
