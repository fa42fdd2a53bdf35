/*
 * Pairs a category name with its id; unlike the response classes beside it, it does not extend
 * EmtgBaseResponse and has setters for both fields.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EmtgCategoryResponse {
    /**
     * The generated all-args constructor takes the name first, then the id, following field order.
     */
    @Json(name = "category_name")
    private String mCategoryName;
    @Json(name = "category_id")
    private String mCategoryId;
}
