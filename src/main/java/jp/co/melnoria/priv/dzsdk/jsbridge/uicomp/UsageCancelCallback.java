/*
 * Runnable that only logs. Mode 0 reports that releasing frame analysis usage was cancelled, and
 * any other mode reports that asserting the preview usage was cancelled.
 * RegistrationCameraFragment passes mode 0 as the cancellation callback when it releases its
 * camera handle.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

public final class UsageCancelCallback implements Runnable {
    // selects which of the two callbacks this instance runs as
    public final int mode;
    public final RegistrationCameraFragment fragment;

    public UsageCancelCallback(RegistrationCameraFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        final RegistrationCameraFragment fragment = this.fragment;
        switch (this.mode) {
            default:
            {
                fragment.log("previewUsage.assertUsage canceled");
                break;
            }
            case 0:
            {
                fragment.log("frameAnalysisUsage.deassertUsage cancelled");
                break;
            }
        }
    }
}
