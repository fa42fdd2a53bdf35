package emtg.viewmodel;

import java.util.ArrayList;

/** ViewModel for the blog sub-categories   */
public final class BlogSubCategoryModel {
    /** List of sub-category for blog  */
    public ArrayList<Category> mCategory;

    @Override
    public final String toString() {
        // mCategory is never set here, so a fresh model prints it as null.
        return "EmtgBlogSubCategoryModel(mCategory=" + mCategory + ")";
    }
}
