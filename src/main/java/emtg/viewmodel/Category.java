/*
 * Plain holder pairing a category ID with its name; Lombok generates an empty constructor and one
 * taking both, in field order.
 */
package emtg.viewmodel;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

/** Common Category Model   */
@NoArgsConstructor @AllArgsConstructor
public final class Category {
    /** Category ID */
    public String mId;

    /** Category name   */
    public String mName;

    @Override
    public final String toString() {
        return "EmtgCategory(mId=" + mId + ", mName=" + mName + ")";
    }
}
