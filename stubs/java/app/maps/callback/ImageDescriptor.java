// Stand-in for the Google Maps SDK BitmapDescriptor (merged under an app name) app.maps.callback.ImageDescriptor (compile stand-in: called members only).
package app.maps.callback;

public class ImageDescriptor extends descriptor.RemoteDescriptor {
    public ImageDescriptor(Object remote, int kind) {
    }
}
