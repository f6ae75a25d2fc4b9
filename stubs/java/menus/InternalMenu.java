// Stand-in for the AndroidX core SupportMenu (renamed) menus.InternalMenu (compile stand-in: called members only).
package menus;

public interface InternalMenu {
}
