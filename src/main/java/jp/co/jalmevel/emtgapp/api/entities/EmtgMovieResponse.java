/*
 * Holds one movie item that Moshi reads from JSON. Lombok supplies the constructors, toString and
 * getters without the m prefix, such as getPlayerUrl().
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
public class EmtgMovieResponse extends EmtgBaseResponse {

    /**
     * The JSON key id lands in mIndex, so its getter is getIndex(), not getId().
     */
    @Json(name = "id")
    private String mIndex;
    @Json(name = "category_name")
    private String mCategoryName;
    @Json(name = "logged_in")
    private String mLoggedIn;
    @Json(name = "title")
    private String mTitle;
    @Json(name = "start_time")
    private String mStartTime;
    @Json(name = "thumbnail")
    private String mThumbnail;
    @Json(name = "player_url")
    private String mPlayerUrl;
    @Json(name = "detail_url")
    private String mDetailUrl;
}
