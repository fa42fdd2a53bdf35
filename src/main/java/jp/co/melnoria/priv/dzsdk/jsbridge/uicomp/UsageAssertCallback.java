/*
 * Runnable that only logs. Mode 0 reports that frame analysis usage was asserted, and any other
 * mode reports that releasing the preview usage was cancelled. RegistrationCameraFragment passes
 * mode 1 as the cancellation callback when it releases its preview binding.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

public final class UsageAssertCallback implements Runnable {
    // selects which of the two callbacks this instance runs as
    public final int mode;
    public final RegistrationCameraFragment fragment;

    public UsageAssertCallback(RegistrationCameraFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        final RegistrationCameraFragment fragment = this.fragment;
        switch (this.mode) {
            default:
            {
                fragment.log("previewUsage.deassertUsage cancelled");
                break;
            }
            case 0:
            {
                fragment.log("frameAnalysisUsage.assertUsage succeeded");
                break;
            }
        }
    }
}
