// Stand-in for the AndroidX AppCompat menu builder (renamed) ui.menu.MenuState (compile stand-in: called members only).
package ui.menu;

public class MenuState {
}
