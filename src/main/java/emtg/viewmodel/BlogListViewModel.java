package emtg.viewmodel;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;

/** ViewModel for the blog list   */
public final class BlogListViewModel implements InfoListModel {
    @Override
    public final ArrayList getInfoList(){
        // Returns the field itself, not a copy, and it stays null until mBlogInfoArray is
        // assigned.
        return mBlogInfoArray;
    }

    /** List of blogs   */
    public ArrayList<BlogInfo> mBlogInfoArray;
    
    /** UID of the target.  */
    public String mTargetUid;

    @Override
    public final String toString() {
        return "EmtgBlogListViewModel(mBlogInfoArray=" + mBlogInfoArray + ", mTargetUid=" + mTargetUid + ")";
    }

    /**
     * There are no final fields, so this is a no-argument constructor and every field starts null.
     */
    @RequiredArgsConstructor
    public static final class BlogInfo extends ThumbnailInfo {
        public String index;

        /** Blog title  */
        public String title;

        /** Start time of the blog    */
        public String startTime;

        /** Url of the detail page for this blog   */
        public String detailUrl;
        
        /** Nickname  */
        public String nickname;

        @Override
        public final String toString() {
            return "EmtgBlogListViewModel.BlogInfo(mIndex=" + index + ", mTitle=" + title + ", mStartTime="
                    + startTime + ", mDetailUrl=" + detailUrl + ", mNickname=" + nickname + ")";
        }
    }
}
