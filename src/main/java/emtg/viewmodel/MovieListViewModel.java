package emtg.viewmodel;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;

/** ViewModel for the movie list */
public final class MovieListViewModel implements InfoListModel {

    @Override
    public final ArrayList getInfoList(){
        // Returns the field itself, possibly null, so callers see later changes to the list.
        return mMovieInfoArray;
    }

    /** Movie information   */
    @RequiredArgsConstructor
    public static final class MovieInfo extends ThumbnailInfo {

        public String mIndex;

        public String mCategoryName;

        /**
         * Held as a String here, whereas MemberInfo and PhotoInfo use a boolean.
         */
        public String mLoggedIn;

        /** Movie title  */
        public String mTitle;

        /** Start time of the movie    */
        public String mStartTime;

        /** Url of the player  */
        public String mPlayerUrl;
        /** Link of web page for this movie   */
        public String mDetailUrl;

        @Override
        public final String toString() {
            return "EmtgMovieListViewModel.MovieInfo(mIndex=" + mIndex + ", mCategoryName=" + mCategoryName
                    + ", mLoggedIn=" + mLoggedIn + ", mTitle=" + mTitle + ", mStartTime=" + mStartTime
                    + ", mPlayerUrl=" + mPlayerUrl + ", mDetailUrl=" + mDetailUrl + ")";
        }
    }

    /**
     * Not initialized here; it stays null until assigned.
     */
    public ArrayList<MovieInfo> mMovieInfoArray;

    @Override
    public final String toString() {
        return "EmtgMovieListViewModel(mMovieInfoArray=" + mMovieInfoArray + ")";
    }
}
