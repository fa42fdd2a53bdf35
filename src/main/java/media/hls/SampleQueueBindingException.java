/*
 * A checked IOException raised when a track group cannot get its own sample queue.
 */
package media.hls;

import java.io.IOException;

public final class SampleQueueBindingException extends IOException {
    public SampleQueueBindingException(String message) {
        super(message);
    }
}
