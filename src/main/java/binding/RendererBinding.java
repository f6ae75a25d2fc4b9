package binding;

import app.earthmoon.OrbitalFeed;
import catalog.OrbitalCatalog;
import opengl.OrbitalViewer;

/**
 * Binds an owner to a renderer, one action per kind. Kind 7 hands the orbital feed's active
 * catalog to the viewer, keeping the selection while the catalog still holds it.
 */
public final class RendererBinding implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final boolean flag;

    public RendererBinding(int kind, Object owner, Object target, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind != 7) {
            return;
        }
        OrbitalFeed feed = (OrbitalFeed) owner;
        OrbitalViewer viewer = (OrbitalViewer) target;
        OrbitalCatalog catalog = feed.closed ? null : feed.activeRecord;
        int selected = viewer.state.selectedId;
        boolean held = false;
        if (catalog != null) {
            for (int id : catalog.orbitalIds) {
                held |= id == selected;
            }
        }
        viewer.setState(catalog, held ? selected : 0);
    }
}
