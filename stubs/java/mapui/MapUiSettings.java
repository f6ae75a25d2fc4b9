// Stand-in for the Google Maps SDK UiSettings (renamed) mapui.MapUiSettings (compile stand-in: called members only).
package mapui;

public class MapUiSettings {
    public Object holder;

    public MapUiSettings(Object holder, int kind) {
        this.holder = holder;
    }
}
