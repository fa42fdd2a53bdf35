/*
 * Stand-in for the task configuration of ML Kit (not served), under the renamed name the code
 * uses: a configuration carrying one payload.
 */
package vision;

public final class TaskConfig {
    public final Payload payload;

    private TaskConfig(Payload payload) {
        this.payload = payload;
    }

    /** A payload identified by its code. */
    public static final class Payload {
        public final int code;

        public Payload(int code) {
            this.code = code;
        }
    }

    public static final class Builder {
        private Payload payload;

        public Builder setPayload(Payload payload) {
            this.payload = payload;
            return this;
        }

        public TaskConfig build() {
            return new TaskConfig(payload);
        }
    }
}
