/*
 * Holds one news item that Moshi reads from JSON, with Lombok getters that drop the m prefix.
 * isValid() lets callers tell a real item from one whose fields all arrived missing or empty.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Accessors(prefix = "m")
public class EmtgNewsResponse extends EmtgBaseResponse {

    @Json(name = "id")
    private String mIndex;
    @Json(name = "category_name")
    private String mCategoryName;
    @Json(name = "title")
    private String mTitle;
    @Json(name = "body")
    private String mBody;
    @Json(name = "start_time")
    private String mStartTime;
    @Json(name = "end_time")
    private String mEndTime;
    @Json(name = "event_start_time")
    private String mEventStartTime;
    @Json(name = "event_end_time")
    private String mEventEndTime;
    @Json(name = "thumbnail")
    private String mThumbnail;
    @Json(name = "detail_url")
    private String mDetailUrl;
    @Json(name = "place")
    private String mPlace;

    /**
     * Checks all eleven mapped fields and returns false only when every one is blank. For example,
     * if all are null except mPlace = " ", then blankCount reaches 11, which is not below 11, so
     * the result is false. With mTitle = "A" instead, blankCount is 10, so the result is true.
     */
    public boolean isValid() {
        // valid as long as at least one field is non-blank
        String[] items = { mIndex, mCategoryName, mTitle, mBody, mStartTime, mEndTime,
                mEventStartTime, mEventEndTime, mThumbnail, mDetailUrl, mPlace };
        int blankCount = 0;
        for (String item : items) {
            // trim() makes whitespace-only values count as blank, the same as null or empty ones.
            if (item == null || item.trim().length() == 0) {
                blankCount++;
            }
        }
        return blankCount < items.length;
    }
}
