package emtg.viewmodel;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;

/** ViewModel for the movie list */
public final class MovieListViewModel implements InfoListModel {

    @Override
    public final ArrayList getInfoList(){
        // Returns the field itself, possibly null, so callers see later changes to the list.
        return movieInfos;
    }

    /** Movie information   */
    @RequiredArgsConstructor
    public static final class MovieInfo extends ThumbnailInfo {

        public String index;

        public String categoryName;

        /**
         * Held as a String here, whereas MemberInfo and PhotoInfo use a boolean.
         */
        public String loggedIn;

        /** Movie title  */
        public String title;

        /** Start time of the movie    */
        public String startTime;

        /** Url of the player  */
        public String playerUrl;
        /** Link of web page for this movie   */
        public String detailUrl;

        @Override
        public final String toString() {
            return "EmtgMovieListViewModel.MovieInfo(mIndex=" + index + ", mCategoryName=" + categoryName
                    + ", mLoggedIn=" + loggedIn + ", mTitle=" + title + ", mStartTime=" + startTime
                    + ", mPlayerUrl=" + playerUrl + ", mDetailUrl=" + detailUrl + ")";
        }
    }

    /**
     * Not initialized here; it stays null until assigned.
     */
    public ArrayList<MovieInfo> movieInfos;

    @Override
    public final String toString() {
        return "EmtgMovieListViewModel(mMovieInfoArray=" + movieInfos + ")";
    }
}
