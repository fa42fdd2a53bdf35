/*
 * Turns one EmtgMemberResponse into a flat MemberInfo for display. toMemberInfo first builds the
 * image list, rewriting host-less image paths against the scheme and host of the response's
 * thumbnail. It then copies each scalar field through ForegroundFlags conversions and stores the
 * thumbnail on the ThumbnailInfo base. The mapper keeps no shared state, and nothing in this class
 * fills the items list.
 */
package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMemberResponse;

public final class MemberMapper {

    /** Member information  */
    public final static class MemberInfo extends ThumbnailInfo {
        public String index;

        public String contentTypeId;

        public String iconKindId;

        public boolean loggedIn;

        public String categoryName;

        public String title;

        public String place;

        public String startTime;

        public String eventStartTime;

        public String eventEndTime;

        public String playerUrl;

        public String detailUrl;

        public String streamingFlg;

        public ArrayList<EmtgMemberResponse.Images> images;

        @Override
        public final String toString() {
            return "EmtgMemberViewModel.NFMemberInfo(mIndex=" + index + ", mContentTypeId=" + contentTypeId
                    + ", mIconKindId=" + iconKindId + ", mLoggedIn=" + loggedIn + ", mCategoryName=" + categoryName
                    + ", mTitle=" + title + ", mPlace=" + place + ", mStartTime=" + startTime
                    + ", mEventStartTime=" + eventStartTime + ", mEventEndTime=" + eventEndTime
                    + ", mPlayerUrl=" + playerUrl + ", mDetailUrl=" + detailUrl
                    + ", mStreamingFlg=" + streamingFlg + ", mImages=" + images + ")";
        }
    }

    /**
     * The response must be non-null, since its getters are called at once; the mapper reads it and
     * never modifies it.
     */
    public static MemberInfo toMemberInfo(EmtgMemberResponse response) {
        String thumbnail = response.getThumbnail();
        ArrayList<EmtgMemberResponse.Images> images = new ArrayList<>();
        // Images are kept only when the thumbnail parses to a URI with both a host and a scheme;
        // with a null thumbnail, or one lacking either part, the result carries an empty image
        // list even if the response lists images.
        if (thumbnail != null) {
            Uri uri = Uri.parse(thumbnail);
            if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getScheme())) {
                List<EmtgMemberResponse.Images> imagesList = response.getImages();
                // The prefix is only scheme, "://" and host, so any port or path of the thumbnail
                // is dropped; an image path is appended as it stands, so it needs its own leading
                // slash to land right after the host.
                String uriString = uri.getScheme() + "://" + uri.getHost();
                images = new ArrayList<>();
                // A null image list from the response leaves the result empty rather than failing.
                if (imagesList != null) {
                    for (EmtgMemberResponse.Images img : imagesList) {
                        // Relative image paths get the thumbnail's scheme and host
                        if (TextUtils.isEmpty(Uri.parse(img.getImage()).getHost())) {
                            // A rewritten entry is a new Images object that keeps the title, while
                            // entries that already have a host are reused as the same object.
                            images.add(new EmtgMemberResponse.Images(uriString + img.getImage(), img.getTitle()));
                        } else {
                            images.add(img);
                        }
                    }
                }
            }
        }
        final MemberInfo memberInfo = new MemberInfo();
        // Text fields go through ForegroundFlags.asString; loggedIn is the only field converted
        // with asBoolean.
        memberInfo.index = ForegroundFlags.asString(response.getIndex());
        memberInfo.contentTypeId = ForegroundFlags.asString(response.getContentTypeId());
        memberInfo.iconKindId = ForegroundFlags.asString(response.getIconKindId());
        memberInfo.loggedIn = ForegroundFlags.asBoolean(response.getLoggedIn());
        memberInfo.categoryName = ForegroundFlags.asString(response.getCategoryName());
        memberInfo.title = ForegroundFlags.asString(response.getTitle());
        memberInfo.place = ForegroundFlags.asString(response.getPlace());
        memberInfo.startTime = ForegroundFlags.asString(response.getStartTime());
        memberInfo.eventStartTime = ForegroundFlags.asString(response.getEventStartTime());
        memberInfo.eventEndTime = ForegroundFlags.asString(response.getEventEndTime());
        memberInfo.playerUrl = ForegroundFlags.asString(response.getPlayerUrl());
        memberInfo.detailUrl = ForegroundFlags.asString(response.getDetailUrl());
        memberInfo.streamingFlg = ForegroundFlags.asString(response.getStreamingFlg());
        memberInfo.images = images;
        // The thumbnail is stored through asString even when it failed the host and scheme check
        // above, so it can be set while images stays empty.
        memberInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
        return memberInfo;
    }

    public ArrayList<MemberInfo> items;
}
