/*
 * List row for one movie, holding its data and 1-based position. The three-argument form also sets
 * a view type; the two-argument form marks rows without a movie as placeholders.
 */
package app.feed;

import app.player.ItemModel;
import emtg.viewmodel.MovieListViewModel;

public final class ContentsItem extends ItemModel<MovieListViewModel.MovieInfo> {
    public int viewType;

    public ContentsItem(MovieListViewModel.MovieInfo info, int position, int viewType) {
        this.data = info;
        this.position = position;
        this.viewType = viewType;
        this.aspectRatio = 0.56F;
    }

    public ContentsItem(MovieListViewModel.MovieInfo info, int position) {
        this.data = info;
        this.position = position;
        this.aspectRatio = 0.6388889f;
        this.placeholder = info == null;
    }
}
