/*
 * Stand-in for androidx.camera.core.CameraState of CameraX (not served): the state of the stand-in
 * camera (OPEN while use cases are bound, CLOSED otherwise).
 */
package androidx.camera.core;

public final class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    private final Type type;

    private CameraState(Type type) {
        this.type = type;
    }

    public static CameraState create(Type type) {
        return new CameraState(type);
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CameraState{type=" + type + "}";
    }
}
