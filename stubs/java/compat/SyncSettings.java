// Stand-in for the AndroidX AppCompat action-mode fade listener (renamed) compat.SyncSettings (compile stand-in: called members only).
package compat;

public class SyncSettings {
    public SyncSettings(Object owner, int kind) {
    }
}
