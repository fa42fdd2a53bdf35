/*
 * Holds one menu entry that Moshi reads from JSON, with each field filled from the key in its
 * @Json annotation. Lombok generates the constructors, toString and getters whose names drop the m
 * prefix, such as getHomeOrder(). Flags and orders stay as raw strings for callers to interpret.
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
public class EmtgMenuResponse extends EmtgBaseResponse {

    @Json(name = "name")
    private String mName;
    @Json(name = "thumbnail")
    private String mThumbnail;
    @Json(name = "new_flg")
    private String mNewFlag;
    @Json(name = "is_members_only")
    private String mIsMembersOnly;
    @Json(name = "home_flg")
    private String mHomeFlag;
    /**
     * Kept as a string, so sorting on it directly compares text, where "10" comes before "2";
     * convert it to a number before ordering.
     */
    @Json(name = "home_order")
    private String mHomeOrder;
    @Json(name = "menu_flg")
    private String mMenuFlag;
    @Json(name = "menu_order")
    private String mMenuOrder;
    @Json(name = "thumbnail_flg")
    private String mThumbnailFlag;
    @Json(name = "url")
    private String mUrl;
}
