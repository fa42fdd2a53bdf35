package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMemberResponse;

/**
 * Maps member API responses to MemberInfo. toMemberInfo never fills items.
 */
public final class MemberMapper {

    /** Member information  */
    public final static class MemberInfo extends ThumbnailInfo {
        public String mIndex;

        public String mContentTypeId;

        public String mIconKindId;

        public boolean mLoggedIn;

        public String mCategoryName;

        public String mTitle;

        public String mPlace;

        public String mStartTime;

        public String mEventStartTime;

        public String mEventEndTime;

        public String mPlayerUrl;

        public String mDetailUrl;

        public String mStreamingFlg;

        public ArrayList<EmtgMemberResponse.Images> mImages;

        @Override
        public final String toString() {
            return "EmtgMemberViewModel.NFMemberInfo(mIndex=" + mIndex + ", mContentTypeId=" + mContentTypeId
                    + ", mIconKindId=" + mIconKindId + ", mLoggedIn=" + mLoggedIn + ", mCategoryName=" + mCategoryName
                    + ", mTitle=" + mTitle + ", mPlace=" + mPlace + ", mStartTime=" + mStartTime
                    + ", mEventStartTime=" + mEventStartTime + ", mEventEndTime=" + mEventEndTime
                    + ", mPlayerUrl=" + mPlayerUrl + ", mDetailUrl=" + mDetailUrl
                    + ", mStreamingFlg=" + mStreamingFlg + ", mImages=" + mImages + ")";
        }
    }

    /**
     * Builds one MemberInfo. Images stay empty unless the thumbnail parses with both a scheme and
     * a host.
     */
    public static MemberInfo toMemberInfo(EmtgMemberResponse response) {
        String thumbnail = response.getThumbnail();
        ArrayList<EmtgMemberResponse.Images> images = new ArrayList<>();
        // A null thumbnail skips image handling entirely, even when the response lists images.
        if (thumbnail != null) {
            Uri uri = Uri.parse(thumbnail);
            if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getScheme())) {
                List<EmtgMemberResponse.Images> imagesList = response.getImages();
                String uriString = uri.getScheme() + "://" + uri.getHost();
                images = new ArrayList<>();
                if (imagesList != null) {
                    for (EmtgMemberResponse.Images img : imagesList) {
                        // Relative image paths get the thumbnail's scheme and host
                        if (TextUtils.isEmpty(Uri.parse(img.getImage()).getHost())) {
                            images.add(new EmtgMemberResponse.Images(uriString + img.getImage(), img.getTitle()));
                        } else {
                            // Entries that already have a host are reused as the same objects, not
                            // rebuilt.
                            images.add(img);
                        }
                    }
                }
            }
        }
        final MemberInfo memberInfo = new MemberInfo();
        memberInfo.mIndex = ForegroundFlags.asString(response.getIndex());
        memberInfo.mContentTypeId = ForegroundFlags.asString(response.getContentTypeId());
        memberInfo.mIconKindId = ForegroundFlags.asString(response.getIconKindId());
        memberInfo.mLoggedIn = ForegroundFlags.asBoolean(response.getLoggedIn());
        memberInfo.mCategoryName = ForegroundFlags.asString(response.getCategoryName());
        memberInfo.mTitle = ForegroundFlags.asString(response.getTitle());
        memberInfo.mPlace = ForegroundFlags.asString(response.getPlace());
        memberInfo.mStartTime = ForegroundFlags.asString(response.getStartTime());
        memberInfo.mEventStartTime = ForegroundFlags.asString(response.getEventStartTime());
        memberInfo.mEventEndTime = ForegroundFlags.asString(response.getEventEndTime());
        memberInfo.mPlayerUrl = ForegroundFlags.asString(response.getPlayerUrl());
        memberInfo.mDetailUrl = ForegroundFlags.asString(response.getDetailUrl());
        memberInfo.mStreamingFlg = ForegroundFlags.asString(response.getStreamingFlg());
        memberInfo.mImages = images;
        // Stores the raw thumbnail string, not the scheme-and-host base used for the images.
        memberInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
        return memberInfo;
    }

    public ArrayList<MemberInfo> items;
}
