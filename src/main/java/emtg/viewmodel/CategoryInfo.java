/*
 * Plain holder of a category's uid, name, title and image URL, filled by direct field writes and
 * printed by toString.
 */
package emtg.viewmodel;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class CategoryInfo {

    public String uid;
    public String name;
    public String title;
    public String imageUrl;

    @Override
    public final String toString() {
        return "CategoryInfo(mUid=" + uid + ", mName=" + name + ", mTitle=" + title + ", mImageUrl=" + imageUrl + ")";
    }
}
