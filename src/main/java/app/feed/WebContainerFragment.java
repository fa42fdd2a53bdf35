package app.feed;

import java.util.ArrayList;

import app.player.ItemModel;

/**
 * One item of the ticket carousel: a poster or guide image, or a row of such items (children).
 * viewType is the item kind, 1 to 5. Its height is the item width times spanCount, scaled by
 * heightRatio when that is set.
 */
public final class WebContainerFragment extends ItemModel {
    public int viewType;
    public int spanCount = 1;
    public String imageUrl;
    public final ArrayList<WebContainerFragment> children = new ArrayList<>();
}
