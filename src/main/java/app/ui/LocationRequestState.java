package app.ui;

import java.util.List;

/** 保存当前值与上一次的值，并在两者不同时标记 changed。 */
public final class LocationRequestState {
    public int type;
    public int lastType;
    public long startTime;
    public long endTime;
    public long lastStartTime;
    public long lastEndTime;
    public boolean hasLast;
    public boolean changed;
    public List segments;
    public List lastSegments;

    /** 更新当前值，并在已有上一次值且与其不同时标记 changed。 */
    public final void update(int mode, long startTime, long endTime, List segments) {
        // A call made while hasLast is false never marks changed, and nothing here clears changed.
        // Only the current fields are written; last values and hasLast stay as they are. segments
        // must be non-null when the other values match.
        if (this.hasLast) {
            if (mode == this.lastType && startTime == this.lastStartTime && endTime == this.lastEndTime) {
                if (!segments.equals(this.lastSegments)) {
                    this.changed = true;
                }
            } else {
                this.changed = true;
            }
        }
        this.type = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.segments = segments;
    }
}
