// Stand-in for a renamed AndroidX AppCompat internal interface popup.PopupCallback (compile stand-in: called members only).
package popup;

public interface PopupCallback {
}
