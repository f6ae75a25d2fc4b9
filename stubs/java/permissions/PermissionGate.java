// Stand-in for a renamed AndroidX AppCompat internal (permissions.PermissionGate: the action-mode callback wrapper) that merged library code reaches; compile stand-in.
package permissions;

import android.view.ActionMode;

import modes.CompatActionMode;

public class PermissionGate {
    public Object callback;
    public Object context;
    public Object menus;
    public Object requester;
    public Object pager;

    public ActionMode wrap(CompatActionMode mode) {
        return null;
    }
}
