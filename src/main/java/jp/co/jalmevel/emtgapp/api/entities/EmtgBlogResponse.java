/*
 * Element type of the lists returned by getWpBlogContentList and getBlogs in IEmtgApi, one blog
 * entry per JSON object.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EmtgBlogResponse extends EmtgBaseResponse{

    /**
     * The id key is kept as text in mIndex, not parsed as a number.
     */
    @Json(name = "id")
    private String mIndex;

    @Json(name = "title")
    private String mTitle;

    /**
     * start_time stays a raw string; this class does no date parsing.
     */
    @Json(name = "start_time")
    private String mStartTime;

    @Json(name = "thumbnail")
    private String mThumbnail;

    @Json(name = "detail_url")
    private String mDetailUrl;

    @Json(name = "nickname")
    private String mNickname;
}
