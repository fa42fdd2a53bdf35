/*
 * Click handler for list rows that routes on type: 0 opens a news item's detail URL through its
 * fragment's trackScreen, any other value handles a photo item. A photo click opens the detail URL
 * for logged-out users, and for logged-in users builds a gallery from the item's images and
 * presents the viewer. Holder and item are cast to the news or photo types, so the type must match
 * the holder it was built with.
 */
package app.list;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.Images;

import app.player.TabPageHost;
import app.feed.GalleryImage;
import app.feed.GalleryViewerFragment;
import emtg.viewmodel.BlogListViewModel;
import emtg.viewmodel.PhotoListViewModel;
import emtg.viewmodel.ThumbnailInfo;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 for news rows; every other value takes the photo path.
     */
    public final int type;
    public final BindingViewHolder holder;
    public final ThumbnailInfo item;

    public ItemClickListener(BindingViewHolder<?, ?> bindingViewHolder, ThumbnailInfo thumbnailInfo, int i2) {
        this.type = i2;
        this.holder = bindingViewHolder;
        this.item = thumbnailInfo;
    }

    @Override
    public final void onClick(View view) {
        ThumbnailInfo thumbnailInfo = this.item;
        BindingViewHolder bindingViewHolder = this.holder;
        switch (this.type) {
            case 0:
                NewsListFragment.NewsItemViewHolder newsHolder = (NewsListFragment.NewsItemViewHolder) bindingViewHolder;
                String str = ((BlogListViewModel.BlogInfo) thumbnailInfo).detailUrl;
                NewsListFragment newsListFragment = newsHolder.owner;
                newsListFragment.trackScreen(str);
                return;
            default:
                PhotoListFragment.PhotoViewHolder photoHolder = (PhotoListFragment.PhotoViewHolder) bindingViewHolder;
                PhotoListViewModel.PhotoInfo photoInfo = (PhotoListViewModel.PhotoInfo) thumbnailInfo;
                boolean z = photoInfo.loggedIn;
                PhotoListFragment photoListFragment = photoHolder.owner;
                // Logged-out users get the detail URL instead of the in-app gallery.
                if (!z) {
                    photoListFragment.trackScreen(photoInfo.detailUrl);
                    return;
                } else {
                    ArrayList<GalleryImage> arrayList = new ArrayList<>();
                    List list = photoInfo.images;
                    // Each image becomes a GalleryImage with its image and title, in list order;
                    // an empty list still opens the viewer, with no images.
                    if (!list.isEmpty()) {
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            Images images = (Images) list.get(i2);
                            arrayList.add(new GalleryImage(images.getImage(), images.getTitle()));
                        }
                    }
                    // The viewer gets the item's title and start time and slides in from the
                    // bottom.
                    photoListFragment.presentFragment(GalleryViewerFragment.newInstance(photoInfo.title, photoInfo.startTime, arrayList), TabPageHost.SlideAnimation.SLIDE_BOTTOM, true);
                    return;
                }
        }
    }
}
