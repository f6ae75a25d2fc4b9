/*
 * Bundles a FrameSequencer with two longs. ReloadTask passes its stream start and end so the new
 * scheduler is tied to that window.
 */
package app.earthmoon;

import opengl.FrameSequencer;

public final class SessionKey {
    public final FrameSequencer engine;
    public final long id;
    public final long token;

    public SessionKey(FrameSequencer engine, long id, long token) {
        this.engine = engine;
        this.id = id;
        this.token = token;
    }
}
