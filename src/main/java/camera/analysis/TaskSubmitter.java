/*
 * Hook that receives a pixel consumer and returns the Future of whatever work it runs or reuses.
 */
package camera.analysis;

import java.util.concurrent.Future;

@FunctionalInterface
public interface TaskSubmitter {
    Future submit(PixelsUpdateConsumer consumer);
}
