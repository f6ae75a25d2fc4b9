// Stand-in for the renamed library back-navigation target screens.BackNavigator (compile stand-in: called members only).
package screens;

public interface BackNavigator {
    void navigateBack();
}
