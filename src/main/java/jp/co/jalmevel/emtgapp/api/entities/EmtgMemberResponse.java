/*
 * Element type of the list getMemberList fetches from the fc-top endpoint in IEmtgApi. Moshi fills
 * each string field from the matching snake_case key and turns the images array into nested Images
 * objects. The generated all-args constructor takes the fifteen own fields in declaration order,
 * ending with mStreamingFlg, and never sets the inherited mMyCached, which stays false.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EmtgMemberResponse extends EmtgBaseResponse {
    @Json(name = "id")
    private String mIndex;

    @Json(name = "contents_type_id")
    private String mContentTypeId;

    @Json(name = "icon_kind_id")
    private String mIconKindId;

    @Json(name = "logged_in")
    private String mLoggedIn;

    @Json(name = "category_name")
    private String mCategoryName;

    @Json(name = "title")
    private String mTitle;

    @Json(name = "place")
    private String mPlace;

    @Json(name = "start_time")
    private String mStartTime;

    @Json(name = "event_start_time")
    private String mEventStartTime;

    @Json(name = "event_end_time")
    private String mEventEndTime;

    @Json(name = "thumbnail")
    private String mThumbnail;

    @Json(name = "player_url")
    private String mPlayerUrl;

    @Json(name = "detail_url")
    private String mDetailUrl;

    @Json(name = "images")
    private List<Images> mImages;

    /**
     * Present here but not in EmtgFCTopResponse; kept as the raw string from JSON.
     */
    @Json(name = "streaming_flg")
    private String mStreamingFlg;

    @Getter
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Images {
        @Json(name = "image")
        private String mImage;

        @Json(name = "title")
        private String mTitle;
    }
}
