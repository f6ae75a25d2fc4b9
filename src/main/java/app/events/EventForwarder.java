/*
 * Forwards analytics events to MultiRoleHolder handlers, with the behaviour fixed by the kind
 * given at construction. Kind 0 relays names found in an accepted set, translated when possible,
 * as message 2. Any other kind relays named events that are not in BackgroundStyler.blocked as
 * message 3, together with their timestamp and params.
 */
package app.events;

import android.os.Bundle;

import analytics.EventListener;
import analytics.EventUtils;

import app.libversion.Dispatcher2;

import logging.EventLogger;

import app.ui.MultiRoleHolder;

import java.util.HashSet;

public final class EventForwarder implements EventListener {
    public final int kind;
    public final Object target;

    public EventForwarder(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        switch (this.kind) {
            case 0:
                // For kind 0 the target must be a MultiRoleHolder whose first is the HashSet of
                // accepted names and whose second is the receiving MultiRoleHolder; any other type
                // throws ClassCastException.
                MultiRoleHolder tok = (MultiRoleHolder) this.target;
                HashSet hs = (HashSet) tok.first;
                if (hs.contains(str2)) {
                    Bundle b = new Bundle();
                    EventLogger bs = BackgroundStyler.blocked;
                    String sw = EventUtils.translate(str2, EventUtils.keyRules, EventUtils.valueRules);
                    // translate may return null, and then the untranslated name is sent.
                    if (sw != null) {
                        str2 = sw;
                    }
                    b.putString("events", str2);
                    ((MultiRoleHolder) tok.second).handleMessage(2, b);
                }
                return;
            default:
                // Events with a null str are dropped. Here the target must be a Dispatcher2 whose
                // own target is a MultiRoleHolder.
                if (str != null) {
                    if (!BackgroundStyler.blocked.contains(str2)) {
                        Bundle fwd = new Bundle();
                        fwd.putString("name", str2);
                        fwd.putLong("timestampInMillis", j);
                        fwd.putBundle("params", bundle);
                        ((MultiRoleHolder) ((Dispatcher2) this.target).target).handleMessage(3, fwd);
                    }
                }
                return;
        }
    }
}
