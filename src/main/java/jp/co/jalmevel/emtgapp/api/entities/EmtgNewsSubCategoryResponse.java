/*
 * Reads two sub-category groups from JSON objects keyed "3" and "5" and exposes each group's
 * sub_categories list. The list getters never return null: a missing group or list gives a new
 * empty ArrayList. SubCate carries one category id and name, and BlogCate pairs a writer id with a
 * name.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.ArrayList;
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
public class EmtgNewsSubCategoryResponse {

    /**
     * Stays null when the JSON lacks key "3"; mMedia does the same for key "5".
     */
    @Json(name = "3")
    private SubCateContainer mLive;
    @Json(name = "5")
    private SubCateContainer mMedia;

    /**
     * Returns the same list as getForLive(). A non-empty result is mLive's own list, so changes to
     * it alter this object. The empty fallback is new on each call, so changes to it are lost.
     */
    public List<SubCate> getCategory() {
        if (mLive != null && SubCateContainer.subCategoriesOf(mLive) != null) {
            return SubCateContainer.subCategoriesOf(mLive);
        }
        return new ArrayList<>();
    }

    public List<SubCate> getForLive() {
        if (mLive != null && SubCateContainer.subCategoriesOf(mLive) != null) {
            return SubCateContainer.subCategoriesOf(mLive);
        }
        return new ArrayList<>();
    }

    public List<SubCate> getForMedia() {
        if (mMedia != null && SubCateContainer.subCategoriesOf(mMedia) != null) {
            return SubCateContainer.subCategoriesOf(mMedia);
        }
        return new ArrayList<>();
    }

    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Accessors(prefix = "m")
    public static class SubCateContainer {
        @Json(name = "parent_information_category_id")
        private String mParentId;
        @Json(name = "sub_categories")
        private List<SubCate> mSubCategories;

        /**
         * Returns the field itself as a raw List, uncopied; the getters above rely on unchecked
         * conversion to List<SubCate>. A null container throws NullPointerException here, which is
         * why every caller checks for null first.
         */
        public static List subCategoriesOf(SubCateContainer container) {
            return container.mSubCategories;
        }
    }

    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Accessors(prefix = "m")
    public static class SubCate {
        @Json(name = "category_id")
        private String mId;
        @Json(name = "category_name")
        private String mName;
    }

    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Accessors(prefix = "m")
    public static class BlogCate {
        @Json(name = "writer_id")
        private String mId;
        @Json(name = "writer_name")
        private String mName;
    }
}
