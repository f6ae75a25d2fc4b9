package app.common;

/** A plain tag/lock object of a given kind (23: the cloud-motion cache lock). */
public final class KindTask {
    public final int kind;

    public KindTask(int kind) {
        this.kind = kind;
    }
}
