package app.video;

/** The display's frame length and the offset into a frame at which frames are released (ns). */
public final class FrameTiming {
    public long frameDurationNs;
    public long frameOffsetNs;
}
