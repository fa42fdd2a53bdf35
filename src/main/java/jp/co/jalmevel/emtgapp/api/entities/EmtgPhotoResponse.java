/*
 * Holds one photo item that Moshi reads from JSON, including a nested list of Images. Lombok
 * supplies the constructors, toString and getters without the m prefix, such as getSubTitle().
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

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
public class EmtgPhotoResponse extends EmtgBaseResponse {

    /**
     * The JSON key id maps to mIndex, so the getter is getIndex().
     */
    @Json(name = "id")
    private String mIndex;
    @Json(name = "category_name")
    private String mCategoryName;
    @Json(name = "title")
    private String mTitle;
    @Json(name = "sub_title")
    private String mSubTitle;
    @Json(name = "body")
    private String mBody;
    @Json(name = "start_time")
    private String mStartTime;
    @Json(name = "thumbnail")
    private String mThumbnail;
    @Json(name = "detail_url")
    private String mDetailUrl;
    /**
     * Stays null when the JSON has no images key, and the generated getImages() returns it
     * unchanged, so callers must check for null.
     */
    @Json(name = "images")
    private List<Images> mImages;
    @Json(name = "logged_in")
    private String mLoggedIn;
}
