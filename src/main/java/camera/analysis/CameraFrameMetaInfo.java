/*
 * Immutable per-frame metadata (id, timestamp, size, rotation) passed alongside each ImageProxy to
 * analysis consumers; equality and hashing use all five fields.
 */
package camera.analysis;

public final class CameraFrameMetaInfo {
    public final int frameId;
    public final long timestamp;
    public final int width;
    public final int height;
    public final int rotationDegrees;

    /**
     * The parameter order puts timestamp last while the field order puts it second, so callers
     * must pass width, height and rotation before the timestamp.
     */
    public CameraFrameMetaInfo(int frameId, int width, int height, int rotationDegrees, long timestamp) {
        this.frameId = frameId;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CameraFrameMetaInfo)) return false;
        final CameraFrameMetaInfo other = (CameraFrameMetaInfo) o;
        if (this.frameId != other.frameId) return false;
        if (this.timestamp != other.timestamp) return false;
        if (this.width != other.width) return false;
        if (this.height != other.height) return false;
        return this.rotationDegrees == other.rotationDegrees;
    }

    @Override
    public int hashCode() {
        // Multiplier 59 with seed 1 combines the fields in declaration order; because equals
        // compares the same fields, equal objects always hash alike.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.frameId;
        final long $timestamp = this.timestamp;
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same
        // mixing Long.hashCode uses, so timestamps that differ only above bit 31 still change the
        // hash.
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        result = result * PRIME + this.width;
        result = result * PRIME + this.height;
        result = result * PRIME + this.rotationDegrees;
        return result;
    }

    @Override
    public String toString() {
        return "CameraFrameMetaInfo(frameId=" + this.frameId + ", timestamp=" + this.timestamp + ", width=" + this.width + ", height=" + this.height + ", rotationDegrees=" + this.rotationDegrees + ")";
    }
}
