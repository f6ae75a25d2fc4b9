// Stand-in for the AndroidX AppCompat ActionMode (renamed) modes.CompatActionMode (compile stand-in: called members only).
package modes;

public class CompatActionMode {
}
