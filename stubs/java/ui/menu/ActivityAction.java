// Stand-in for the AndroidX AppCompat menu presenter callback (renamed) ui.menu.ActivityAction (compile stand-in: called members only).
package ui.menu;

public interface ActivityAction {
    void onChanged(MenuState menu, boolean flag);

    boolean canHandle(MenuState menu);
}
