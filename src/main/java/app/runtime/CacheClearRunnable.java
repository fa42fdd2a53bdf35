package app.runtime;

import android.content.SharedPreferences;

import com.bumptech.glide.Glide;

import app.links.GlideCacheClearTask;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * Clears the image cache on the main thread after the server raised the cache-clear counter, then
 * stores the new counter (kind 4).
 */
public final class CacheClearRunnable implements Runnable {
    public final MainActivity activity;
    public final SharedPreferences preferences;
    public final Integer increment;
    public final int kind;

    public CacheClearRunnable(MainActivity activity, SharedPreferences preferences, Integer increment, int kind) {
        this.activity = activity;
        this.preferences = preferences;
        this.increment = increment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Glide.get(activity).clearMemory();
        new GlideCacheClearTask(new WrapGlide(activity)).execute();
        // A new signature keeps images cached before the clear from being reused.
        new EmtgRepository(activity).storeImageCacheSignature(System.currentTimeMillis());
        preferences.edit().putInt("IMAGE_CACHE_INCREMENT", increment).apply();
    }
}
