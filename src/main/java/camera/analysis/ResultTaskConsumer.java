/*
 * Given a TaskSubmitter, builds a PixelsUpdateConsumer from the stored pixel reference and
 * processor result and hands it to submit, which decides whether new work runs.
 */
package camera.analysis;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import camera.processing.ProcessorState;

public final class ResultTaskConsumer implements Consumer {
    public final AtomicReference resultRef;
    public final ProcessorState.ProcessorResult source;
    public final CameraRuntime.FrameBatch owner;
    public final int width;
    public final int height;

    public ResultTaskConsumer(int width, int height, CameraRuntime.FrameBatch owner, ProcessorState.ProcessorResult source, AtomicReference resultRef) {
        this.resultRef = resultRef;
        this.source = source;
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(Object task) {
        TaskSubmitter submitter = (TaskSubmitter) task;
        PixelsUpdateConsumer updateConsumer = new PixelsUpdateConsumer(this.width, this.height, this.owner, this.source, this.resultRef);
        // The Future that submit returns is ignored here; the submitter keeps it in its holder.
        submitter.submit(updateConsumer);
    }
}
