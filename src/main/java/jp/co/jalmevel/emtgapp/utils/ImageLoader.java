package jp.co.jalmevel.emtgapp.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import jp.co.jalmevel.emtgapp.ServerSettings;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * Loads an image URL into a view with Glide, showing the placeholder while it loads or when it
 * fails. Cached images are keyed by the image cache signature, so clearing it refetches them.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView imageView, String url, int placeholderRes) {
        long signature = new EmtgRepository(imageView.getContext()).getImageCacheSignature();
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .signature(new ObjectKey(signature));
        Glide.with(imageView.getContext()).load(ServerSettings.resolve(url)).apply(options).into(imageView);
    }
}
