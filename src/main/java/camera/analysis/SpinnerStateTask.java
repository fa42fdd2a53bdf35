/*
 * Mirrors a Veldatia usage's state into a shared AssertionResult: asserted becomes true on
 * onAsserted and false on onDeasserted, and ResultConsumer reads that flag.
 */
package camera.analysis;

import app.veldatia.Veldatia;

public final class SpinnerStateTask extends Veldatia.BaseVeldatia.Usage {
    public final CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult state;

    public SpinnerStateTask(CameraRuntime.CameraSession.FrameAnalysisPipeline pipeline, String label, CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult state) {
        // The qualified super call uses the pipeline as the enclosing instance that the inner
        // Usage class requires.
        pipeline.super(label);
        this.state = state;
    }

    @Override
    public void onAsserted() {
        this.state.asserted = true;
    }

    @Override
    public void onDeasserted() {
        this.state.asserted = false;
    }
}
