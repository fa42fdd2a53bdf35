package emtg.viewmodel;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;

/** ViewModel for the photo list    */
public final class PhotoListViewModel implements InfoListModel {
    /**
     * Returns the field itself without copying, and it may be null.
     */
    @Override
    public final ArrayList getInfoList() { return mPhotoInfoArray; }

    /** Photo information */
    @RequiredArgsConstructor
    public final static class PhotoInfo extends ThumbnailInfo {
        public String mIndex;

        public String mCategoryName;
        /** Photo title  */
        public String mTitle;
        public String mSubTitle;
        public String mBody;
        /** Start time of the photo    */
        public String mStartTime;
        /** Link of web page for this photo  */
        public String mDetailUrl;

        /**
         * Raw list whose element type is not fixed here, unlike MemberInfo's typed image list.
         */
        public ArrayList mImages;

        /**
         * A boolean here, while MovieInfo keeps mLoggedIn as a String.
         */
        public boolean mLoggedIn;

        @Override
        public final String toString() {
            return "EmtgPhotoListViewModel.PhotoInfo(mIndex=" + mIndex + ", mCategoryName=" + mCategoryName
                    + ", mTitle=" + mTitle + ", mSubTitle=" + mSubTitle + ", mBody=" + mBody
                    + ", mStartTime=" + mStartTime + ", mDetailUrl=" + mDetailUrl + ", mImages=" + mImages
                    + ", mLoggedIn=" + mLoggedIn + ")";
        }
    }

    /**
     * Not initialized here; it stays null until assigned.
     */
    public ArrayList<PhotoInfo> mPhotoInfoArray;

    @Override
    public final String toString() {
        return "EmtgPhotoListViewModel(mPhotoInfoArray=" + mPhotoInfoArray + ")";
    }
}
