// Stand-in for the AndroidX AppCompat MenuBuilder (renamed) ui.menu.MenuModel (compile stand-in: called members only).
package ui.menu;

public class MenuModel {
}
