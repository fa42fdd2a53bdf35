/*
 * Holds the photo list as PhotoInfo entries and exposes it through InfoListModel; the entries and
 * the list are filled by direct field writes.
 */
package emtg.viewmodel;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;

/** ViewModel for the photo list    */
public final class PhotoListViewModel implements InfoListModel {
    /**
     * Returns the live photoInfos list, not a copy, so changes made through it show in this model;
     * it is null until photoInfos is assigned.
     */
    @Override
    public final ArrayList getInfoList() { return photoInfos; }

    /** Photo information */
    @RequiredArgsConstructor
    public final static class PhotoInfo extends ThumbnailInfo {
        public String index;

        public String categoryName;
        /** Photo title  */
        public String title;
        public String subTitle;
        public String body;
        /** Start time of the photo    */
        public String startTime;
        /** Link of web page for this photo  */
        public String detailUrl;

        /**
         * A raw ArrayList, so the type of its elements is not checked at compile time.
         */
        public ArrayList images;

        public boolean loggedIn;

        @Override
        public final String toString() {
            return "EmtgPhotoListViewModel.PhotoInfo(mIndex=" + index + ", mCategoryName=" + categoryName
                    + ", mTitle=" + title + ", mSubTitle=" + subTitle + ", mBody=" + body
                    + ", mStartTime=" + startTime + ", mDetailUrl=" + detailUrl + ", mImages=" + images
                    + ", mLoggedIn=" + loggedIn + ")";
        }
    }

    /**
     * Public and unset here; getInfoList returns this same reference.
     */
    public ArrayList<PhotoInfo> photoInfos;

    @Override
    public final String toString() {
        return "EmtgPhotoListViewModel(mPhotoInfoArray=" + photoInfos + ")";
    }
}
