/*
 * Applies a cache lookup for the selected orbital item only if catalogVersion, stateVersion and
 * selected still equal the requestId, sequence and position captured with the request. A result
 * for that position replaces selectedInfo. Without one, the old entry is kept only if it is for
 * the same position and valid at the current time. The panel is then fully refreshed or has only
 * its details and buttons updated.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.internal.ads.aq0;

import orbital.CacheEntry;

import java.util.function.Consumer;

public final class ResultConsumer2 implements Consumer<CacheEntry> {
    public final OrbitalPanel owner;
    public final long requestId;
    public final long sequence;
    public final int position;

    public ResultConsumer2(OrbitalPanel owner, long requestId, long sequence, int position) {
        this.owner = owner;
        this.requestId = requestId;
        this.sequence = sequence;
        this.position = position;
    }

    @Override public final void accept(CacheEntry result) {
        final OrbitalPanel owner = this.owner;
        final aq0 panel = owner.panelState;
        if (requestId != owner.catalogVersion) return;
        // queryPending is cleared once the catalog version matches, even when the checks below
        // discard the result.
        owner.queryPending = false;
        if (owner.closed || !owner.active || sequence != owner.stateVersion
                || position != owner.selected) return;
        if (panel.f() != 0 || panel.g()) return;
        if (result != null && result.position == position) {
            owner.selectedInfo = result;
        } else if ((owner.selectedInfo == null
                        || owner.selectedInfo.position != position
                        || !owner.selectedInfo.isValidAt(System.currentTimeMillis()))) {
            owner.selectedInfo = null;
        }
        // A full refresh happens when the card is gone with no pass pending and panel.a() false,
        // or when the tracking sheet is visible outside view mode 1.
        if ((owner.cardContainer.getVisibility() == View.GONE
                        && !owner.isPassPending()
                        && !panel.a())
                || (owner.trackingSheet.getVisibility() == View.VISIBLE
                        && owner.activity.glView.getViewMode() != 1)) {
            owner.refreshPanel();
        } else {
            owner.updateDetails();
            owner.updateButtons();
        }
    }
}
