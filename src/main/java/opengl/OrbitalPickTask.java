/*
 * Resolves a screen-space pick against the native orbital viewer and posts the outcome back as a
 * ViewStateTask. The task first checks that neither the render token nor the view's request token
 * has moved on since it was created. It then runs two independent native queries. One is a strict
 * single pick that must agree with the query's handle, generation, catalog and the current
 * selection. The other is a looser candidate pick that returns up to 32 visible ids. Both results
 * start out empty, so a stale or mismatched request still posts a reply.
 */
package opengl;

import java.util.LinkedHashSet;
import java.util.Set;

import catalog.OrbitalCatalog;
import selection.SelectionState;
import app.earthmoon.OrbitalPickQuery;
import app.earthmoon.ViewStateTask;

public final class OrbitalPickTask implements Runnable
{
    public final MyOGLView view;
    public final long sequence;
    public final long stamp;
    public final OrbitalPickQuery query;
    public final float screenX;
    public final float screenY;
    public final long requestId;

    public OrbitalPickTask(
            MyOGLView view,
            long sequence,
            long stamp,
            OrbitalPickQuery query,
            float screenX,
            float screenY,
            long requestId)
    {
        this.view = view;
        this.sequence = sequence;
        this.stamp = stamp;
        this.query = query;
        this.screenX = screenX;
        this.screenY = screenY;
        this.requestId = requestId;
    }

    @Override
    public final void run()
    {
        MyOGLView v = this.view;
        long s = this.sequence;
        long t = this.stamp;
        OrbitalPickQuery q = this.query;
        float x = this.screenX;
        float y = this.screenY;
        long r = this.requestId;
        // Both tokens must still equal the values captured at creation; otherwise both passes are
        // skipped.
        boolean current = s == v.renderer.renderToken.get()
                && t == v.requestToken.get();
        // Zero means no orbital was resolved.
        int resolved = 0;
        if (current)
        {
            OrbitalViewer ov = v.renderer.scenePainter;
            SelectionState st = ov.state;
            // The query must carry a positive time and match the painter's installed catalog,
            // handle, configured handle and generation. This stops a pick issued before a
            // reconfiguration from resolving against the new scene.
            if (q != null && q.time > 0L && st.catalog != null
                    && ov.catalogInstalled && ov.orbitalHandle == q.handle
                    && ov.configuredHandle == q.handle
                    && st.generation == q.generation
                    && ov.configuredState == q.generation
                    && ((OrbitalCatalog) st.catalog).orbitalCatalogId == q.catalogId
                    && ov.catalogId == q.catalogId)
            {
                long[] state = NativeRenderer.orbitalState(q.handle, q.generation);
                // The state record holds [generation, time, catalog id, selected id]. Its time
                // must be no earlier than the query's, and the pick below is made at that native
                // time rather than at q.time.
                if (state != null && state.length == 4
                        && state[0] == q.generation && state[1] >= q.time
                        && state[2] == q.catalogId && state[3] == st.selectedId
                        && ov.state == st && ov.orbitalHandle == q.handle
                        && ov.state == st && ov.orbitalHandle == q.handle)
                {
                    long[] pick = NativeRenderer.orbitalPick(
                            q.handle, q.generation, state[1], x, y);
                    // The pick echoes generation, time and catalog id in its first three slots.
                    // The id in slot 3 must lie in 1..999999999, so the int cast below cannot
                    // wrap.
                    if (pick != null && pick.length == 4
                            && pick[0] == q.generation && pick[1] == state[1]
                            && pick[2] == state[2] && ov.state == st
                            && ov.orbitalHandle == q.handle && pick[3] > 0L
                            && pick[3] <= 999999999L)
                    {
                        int id = (int) pick[3];
                        // The id is accepted only if the catalog reports it visible at the
                        // painter's current frame time.
                        if (((OrbitalCatalog) st.catalog).isVisible(id, ov.frameTime))
                        {
                            resolved = id;
                        }
                    }
                }
            }
        }
        int[] candidates = new int[0];
        if (current)
        {
            OrbitalViewer ov = v.renderer.scenePainter;
            SelectionState st = ov.state;
            // This pass checks less than the first one. It does not require an installed catalog
            // or compare the selected id, so candidates can still be found when the single pick is
            // rejected.
            if (q != null && st.catalog != null && q.generation == st.generation
                    && q.handle == ov.orbitalHandle)
            {
                long[] state = NativeRenderer.orbitalState(q.handle, q.generation);
                if (state != null && state.length == 4
                        && state[0] == st.generation
                        && state[1] >= q.time
                        && state[2] == ((OrbitalCatalog) st.catalog).orbitalCatalogId)
                {
                    long[] pick = NativeRenderer.orbitalPickCandidates(
                            q.handle, q.generation, state[1], x, y);
                    // Header of four values, then up to 32 candidate ids.
                    if (pick != null && pick.length >= 4
                            && pick[0] == st.generation
                            && pick[1] == state[1]
                            && pick[2] == ((OrbitalCatalog) st.catalog).orbitalCatalogId
                            && pick[3] >= 0L && pick[3] <= 32L
                            && pick.length >= pick[3] + 4L && ov.state == st)
                    {
                        // Duplicates collapse while insertion order is kept. For a count of 4 with
                        // ids 7, 3, 7, 0, the zero is skipped and the result is [7, 3] if both are
                        // visible.
                        Set<Integer> unique = new LinkedHashSet<>();
                        for (int i = 4; i < pick[3] + 4L; ++i)
                        {
                            if (pick[i] > 0L && pick[i] <= 999999999L
                                    && ((OrbitalCatalog) st.catalog).isVisible(
                                            (int) pick[i], ov.frameTime))
                            {
                                unique.add((int) pick[i]);
                            }
                        }
                        candidates = new int[unique.size()];
                        int index = 0;
                        for (int id : unique)
                        {
                            candidates[index++] = id;
                        }
                    }
                }
            }
        }
        v.post(new ViewStateTask(v, r, s, t, resolved, candidates));
    }
}
