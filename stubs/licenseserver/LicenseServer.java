/*
 * Stand-in for the face SDK's licence server (not reachable, not in the repository). It answers
 * every licence request with a refusal; there is no key that it accepts.
 */
package licenseserver;

public final class LicenseServer {

    private LicenseServer() {
    }

    /** The answer to one licence request. */
    public static final class Answer {
        public final boolean granted;
        public final String reason;

        Answer(boolean granted, String reason) {
            this.granted = granted;
            this.reason = reason;
        }
    }

    public static Answer requestLicense(String packageName) {
        return new Answer(false, "no licence is registered for " + packageName);
    }
}
