package media.hls;

/** Something that holds a resource until release is called. */
public interface ReleasableTask {
    void release();
}
