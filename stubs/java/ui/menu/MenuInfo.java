// Stand-in for the AndroidX AppCompat cascading-menu info (renamed) ui.menu.MenuInfo (compile stand-in: called members only).
package ui.menu;

public class MenuInfo {
    public MenuModel menu;
}
