// Stand-in for the AndroidX AppCompat MenuItemImpl (renamed) ui.menu.AppOpenOwner (compile stand-in: called members only).
package ui.menu;

public class AppOpenOwner {
}
