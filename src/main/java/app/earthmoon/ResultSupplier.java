/*
 * Supplies an archive snapshot for a LoadRequest from the FrameSequencer, picking one field of a
 * FieldPair by kind: kind 0 uses the primary CachedField, and every other kind uses the secondary
 * one.
 */
package app.earthmoon;

import app.clouds.CachedField;
import app.data.FieldPair;

import java.util.function.Supplier;

import opengl.FrameSequencer;

public final class ResultSupplier implements Supplier {
    public final int kind;
    public final FieldPair callbackArg;
    public final FrameSequencer engine;
    public final LoadRequest request;

    public ResultSupplier(FrameSequencer engine, LoadRequest request, FieldPair pair, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.request = request;
        this.callbackArg = pair;
    }

    @Override
    public final Object get() {
        CachedField archive;
        switch (this.kind) {
            default: {
                FrameSequencer frameSequencer = this.engine;
                LoadRequest loadRequest = this.request;
                FieldPair pair = this.callbackArg;
                archive = (CachedField) pair.secondary;
                return frameSequencer.snapshotArchive(loadRequest, archive);
            }
            // case 0 has no body, so it leaves the switch and reaches the primary path below.
            case 0:
        }
        FrameSequencer frameSequencer = this.engine;
        LoadRequest loadRequest = this.request;
        FieldPair pair = this.callbackArg;
        archive = (CachedField) pair.primary;
        return frameSequencer.snapshotArchive(loadRequest, archive);
    }
}
