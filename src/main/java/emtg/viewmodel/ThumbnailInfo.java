package emtg.viewmodel;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

public class ThumbnailInfo extends BaseInfo {
    /** Link of thumbnail    */
    @Getter @Setter
    private String mThumbnail;

    /** Check if thumbnail is valid. */
    public boolean validateThumbnail() {
        // Both null and empty fail; the link's format is not checked.
        return !TextUtils.isEmpty(mThumbnail);
    }
}
