/*
 * Holds one blog category as Moshi reads it from JSON, with Lombok generating getters, toString
 * and both constructors.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class EmtgBlogCategoryResponse extends EmtgBaseResponse{

    /**
     * The category_id key is stored as mUid, so getMUid returns the category id.
     */
    @Json(name="category_id")
    private String mUid;

    @Json(name="category_name")
    private String mName;

    @Json(name="title")
    private String mTitle;

    @Json(name="image_url")
    private String mImageUrl;
}
