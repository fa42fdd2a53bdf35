package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import android.net.Uri;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

import lombok.Generated;

public final class TopListViewModel {
    public ArrayList topInfos;
    public ArrayList fleetInfos;
    public TopLoginInfo topLoginInfo;

    @Override
    @Generated
    public final String toString() {
        return "EmtgTopListViewModel(mTopInfoArray=" + topInfos + ", mFleetInfoArray=" + fleetInfos
                + ", mTopLoginInfo=" + topLoginInfo + ")";
    }

    public static final class TopInfo extends ThumbnailInfo {
        public String index, contentTypeId, iconKindId, categoryName, title, subTitle, body, place,
                startTime, endTime, eventStartTime, eventEndTime, playerUrl, detailUrl;
        public boolean loggedIn, nextLiveExists, memberOnly;
        /** Display flags of the home tile; the top API sends none, so they stay false. */
        public boolean hideThumbnail, showBadge;
        public ArrayList images;
        public float width, height;

        @Generated
        public TopInfo() {}

        public TopInfo(int i) {}

        @Override
        @Generated
        public final String toString() {
            return "EmtgTopListViewModel.TopInfo(mIndex=" + index + ", mContentTypeId=" + contentTypeId
                    + ", mIconKindId=" + iconKindId + ", mLoggedIn=" + loggedIn + ", mCategoryName=" + categoryName
                    + ", mTitle=" + title + ", mSubTitle=" + subTitle + ", mBody=" + body + ", mPlace=" + place
                    + ", mStartTime=" + startTime + ", mEndTime=" + endTime + ", mEventStartTime=" + eventStartTime
                    + ", mEventEndTime=" + eventEndTime + ", mPlayerUrl=" + playerUrl + ", mDetailUrl=" + detailUrl
                    + ", mNextLiveExists=" + nextLiveExists + ", mImages=" + images + ", mMemberOnly=" + memberOnly
                    + ", mWidth=" + width + ", mHeight=" + height + ")";
        }
    }

    public static final class FleetInfo extends ThumbnailInfo {
        public String writerId, writerName, writerImage, detailUrl;

        @Generated
        public FleetInfo() {}

        public FleetInfo(int i) {}

        @Override
        @Generated
        public final String toString() {
            return new StringBuilder("EmtgTopListViewModel.FleetInfo(mWriterId=").append(writerId)
                    .append(", mWriterName=").append(writerName).append(", mWriterImage=").append(writerImage)
                    .append(", mDetailUrl=").append(detailUrl).append(")").toString();
        }
    }

    @lombok.AllArgsConstructor
    public static final class TopLoginInfo extends ThumbnailInfo {
        public final String appLoggedIn, loggedIn, plusMemberId, tid, nickname;

        @Override
        @Generated
        public final String toString() {
            return new StringBuilder("EmtgTopListViewModel.TopLoginInfo(appLoggedIn=").append(appLoggedIn)
                    .append(", loggedIn=").append(loggedIn).append(", plusMemberId=").append(plusMemberId)
                    .append(", tid=").append(tid).append(", nickname=").append(nickname).append(")").toString();
        }
    }

    public static TopInfo toTopInfo(EmtgTopResponse.TopResponse topResponse) {
        final var thumbnail = topResponse.getThumbnail();
        ArrayList images = new ArrayList<>();
        String scheme = null;
        if (thumbnail != null) {
            final var imageUri = Uri.parse(thumbnail);
            // Relative image paths are resolved against the thumbnail's scheme and host
            if (!TextUtils.isEmpty(imageUri.getHost()) && !TextUtils.isEmpty(imageUri.getScheme())) {
                scheme = imageUri.getScheme() + "://" + imageUri.getHost();
            }
        }
        final List<EmtgTopResponse.TopResponse.Images> imagesNullSafe = topResponse.getImages();
        if (imagesNullSafe != null) {
            for (var image : imagesNullSafe) {
                final var imageField = Uri.parse(image.getImage());
                if (TextUtils.isEmpty(imageField.getHost())) {
                    if (scheme != null) {
                        final var imagePath = scheme + image.getImage();
                        final var imageTitle = image.getTitle();
                        images.add(new EmtgTopResponse.TopResponse.Images(imagePath, imageTitle));
                    }
                } else {
                    images.add(image);
                }
            }
        }

        final var index = ForegroundFlags.asString(topResponse.getIndex());
        final var contentTypeId = ForegroundFlags.asString(topResponse.getContentTypeId());
        final var iconKindId = ForegroundFlags.asString(topResponse.getIconKindId());
        final var loggedIn = ForegroundFlags.asBoolean(topResponse.getLoggedIn());
        final var categoryName = ForegroundFlags.asString(topResponse.getCategoryName());
        final var title = ForegroundFlags.asString(topResponse.getTitle());
        final var subTitle = ForegroundFlags.asString(topResponse.getSubTitle());
        final var body = ForegroundFlags.asString(topResponse.getBody());
        final var place = ForegroundFlags.asString(topResponse.getPlace());
        final var startTime = ForegroundFlags.asString(topResponse.getStartTime());
        final var endTime = ForegroundFlags.asString(topResponse.getEndTime());
        final var eventStartTime = ForegroundFlags.asString(topResponse.getEventStartTime());
        final var eventEndTime = ForegroundFlags.asString(topResponse.getEventEndTime());
        final var playerUrl = ForegroundFlags.asString(topResponse.getPlayerUrl());
        final var detailUrl = ForegroundFlags.asString(topResponse.getDetailUrl());
        final var nextLiveExists = ForegroundFlags.asBoolean(topResponse.getNextLiveExists());
        final var memberOnly = ForegroundFlags.asBoolean(topResponse.getMemberOnly());
        final var width = topResponse.getWidth();
        final var height = topResponse.getHeight();

        final var topInfo = new TopInfo(0);
        topInfo.index = index;
        topInfo.contentTypeId = contentTypeId;
        topInfo.iconKindId = iconKindId;
        topInfo.loggedIn = loggedIn;
        topInfo.categoryName = categoryName;
        topInfo.title = title;
        topInfo.subTitle = subTitle;
        topInfo.body = body;
        topInfo.place = place;
        topInfo.startTime = startTime;
        topInfo.endTime = endTime;
        topInfo.eventStartTime = eventStartTime;
        topInfo.eventEndTime = eventEndTime;
        topInfo.playerUrl = playerUrl;
        topInfo.detailUrl = detailUrl;
        topInfo.nextLiveExists = nextLiveExists;
        topInfo.images = images;
        topInfo.memberOnly = memberOnly;
        topInfo.width = width;
        topInfo.height = height;
        topInfo.setThumbnail(ForegroundFlags.asString(topResponse.getThumbnail()));
        return topInfo;
    }
}
