/*
 * Turns a tap on an adapter item into a selection on an OrbitalPanel, passing the item's row id to
 * selectNorad.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickForwarder implements android.widget.AdapterView.OnItemClickListener {
    public final int kind;
    public final OrbitalPanel mapView;

    public ItemClickForwarder(OrbitalPanel mapView, int kind) {
        this.kind = kind;
        this.mapView = mapView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // The long id is cast to int, so ids above Integer.MAX_VALUE wrap around; every
                // kind takes this same path.
                mapView.selectNorad((int) id);
                break;
            default:
                mapView.selectNorad((int) id);
                break;
        }
    }
}
