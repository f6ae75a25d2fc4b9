// Stand-in for the Firebase component factory wrapper (merged under an app name) app.dispatch.ComponentFactory (compile stand-in: called members only).
package app.dispatch;

public class ComponentFactory {
    public ComponentFactory(String name, int kind, Object component) {
    }
}
