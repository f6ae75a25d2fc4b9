/*
 * Mutable pair of a timestamp and a float value with value-based equality; Float.compare makes NaN
 * equal to NaN and tells 0.0f apart from -0.0f.
 */
package sensors.velocity;

import format.PathFormat;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime dataPointAtTime = (DataPointAtTime) other;
        if (this.time != dataPointAtTime.time) {
            return false;
        }
        return Float.compare(this.dataPoint, dataPointAtTime.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as 31 * hash(time) + hash(value); since both fields are mutable,
        // changing either one changes the hash.
        int hashCode = Long.hashCode(this.time) * 31;
        return hashCode + Float.hashCode(this.dataPoint);
    }

    @Override
    public final String toString() {
        return PathFormat.appendAndClose(new StringBuilder("DataPointAtTime(time=").append(this.time).append(", dataPoint="), this.dataPoint, ')');
    }
}
