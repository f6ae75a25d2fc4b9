// Stand-in for the Google Maps SDK OnMapLoadedCallback (renamed) mapevents.MapEventListener (compile stand-in: called members only).
package mapevents;

public interface MapEventListener {
}
