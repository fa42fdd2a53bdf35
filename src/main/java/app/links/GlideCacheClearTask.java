package app.links;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/** Deletes Glide's disk cache on a background thread. */
public final class GlideCacheClearTask {
    public final WrapGlide glide;

    public GlideCacheClearTask(WrapGlide glide) {
        this.glide = glide;
    }

    public void execute() {
        new Thread(glide::clearDiskCache, "glide-cache-clear").start();
    }
}
