/*
 * Receives results for an OrbitalPanel as an untyped Consumer: kind 0 expects an OrbitalAnchors,
 * stores it as the overlay frame and lays out labels again, while any other kind expects an int
 * array of ids to select.
 */
package app.ui;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final OrbitalPanel mapView;

    public ResultConsumer(OrbitalPanel mapView, int kind) {
        this.kind = kind;
        this.mapView = mapView;
    }

    @Override
    public final void accept(Object element) {
        switch (kind) {
            case 0:
                // An element of the wrong type for the kind throws ClassCastException at the cast.
                catalog.OrbitalAnchors frame = (catalog.OrbitalAnchors)element;mapView.overlayFrame = frame;mapView.layoutLabels();
                break;
            default:
                mapView.selectOverlapIds((int[])element);
                break;
        }
    }
}
