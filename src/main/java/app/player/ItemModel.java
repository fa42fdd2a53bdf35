package app.player;

import emtg.viewmodel.ThumbnailInfo;

/**
 * One row of a VideoListAdapter. data is null for placeholder rows. The height of a row is the
 * item width times getHeightScale(), times getVideoRatio() when isVideo().
 */
public class ItemModel<T extends ThumbnailInfo> {
    public T data;
    public int index;
    public int position;
    /** Height to width of the row's picture; 0 when it has none. */
    public float aspectRatio;
    /** Height to width of the whole row; 0 when it has none. */
    public float heightRatio;
    public boolean placeholder;
    public boolean empty;

    public int getItemType() {
        return 0;
    }

    public int getType() {
        return getItemType();
    }

    public int getViewType() {
        return 0;
    }

    /** How many item widths the row is high before the ratio is applied. */
    public int getHeightScale() {
        return 1;
    }

    public boolean usesRatio() {
        return aspectRatio > 0.0f;
    }

    public boolean hasHeightRatio() {
        return heightRatio > 0.0f;
    }

    public boolean isVideo() {
        return usesRatio() || hasHeightRatio();
    }

    public double getVideoRatio() {
        return usesRatio() ? aspectRatio : heightRatio;
    }

    public float getWeight() {
        return 1.0f;
    }

    public boolean hasCustomWeight() {
        return false;
    }
}
