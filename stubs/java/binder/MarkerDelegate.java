// Stand-in for the Google Maps SDK IMarkerDelegate (renamed) binder.MarkerDelegate (compile stand-in: called members only).
package binder;

public interface MarkerDelegate extends remote.RemoteDelegate {
}
