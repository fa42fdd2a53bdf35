package jp.co.jalmevel.emtgapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import jp.co.jalmevel.emtgapp.ServerSettings;

/** A Glide request built in steps: load(url, listener), cache(time), options, into(view). */
public class WrapGlide {

    /** How long a loaded image is reused before it is fetched again. */
    public enum CacheTime {
        HOUR_6(6L * 60 * 60 * 1000);

        public final long millis;

        CacheTime(long millis) {
            this.millis = millis;
        }
    }

    /** Told when the image is shown or could not be loaded. */
    public interface BitmapListener {
        void onBitmapReady(Drawable drawable);

        void onError();
    }

    public final Context context;
    public RequestOptions options = new RequestOptions();
    private String url;
    private BitmapListener listener;

    public WrapGlide(Context context) {
        this.context = context;
    }

    public WrapGlide load(String url, BitmapListener listener) {
        this.url = url;
        this.listener = listener;
        return this;
    }

    /** The image is fetched again once the current period of the given length is over. */
    public WrapGlide cache(CacheTime cacheTime) {
        options = options.signature(new ObjectKey(System.currentTimeMillis() / cacheTime.millis));
        return this;
    }

    public void into(ImageView imageView) {
        final BitmapListener listener = this.listener;
        Glide.with(context).load(ServerSettings.resolve(url)).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onBitmapReady(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /** Deletes Glide's disk cache; must run off the main thread. */
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }
}
