package app.feed;

import java.io.Serializable;

/** One picture of a photo gallery entry: its address and its caption. */
public final class GalleryImage implements Serializable {
    public final String imageUrl;
    public final String title;

    public GalleryImage(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }
}
