/*
 * Models one item of a top-content feed: Moshi maps each snake_case JSON key onto a string field,
 * and the images array becomes a list of nested Images pairs. Every scalar, including logged_in
 * and the three time values, stays a String, so this class converts nothing. Its fields match
 * EmtgMemberResponse except for streaming_flg.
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
public class EmtgFCTopResponse extends EmtgBaseResponse {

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

    /**
     * Event start and end are separate keys from start_time and are read independently of it.
     */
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
     * This nested Images is its own type, so lists of it cannot be assigned to
     * EmtgMemberResponse.Images lists.
     */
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
