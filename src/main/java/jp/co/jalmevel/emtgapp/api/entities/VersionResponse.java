/*
 * Wraps the version check result, a string status under app.status, and offers a ready-made
 * instance built without parsing.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * バージョンチェックレスポンス
 */
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class VersionResponse extends EmtgBaseResponse {

    @Json(name = "app")
    private AppVersion mAppVersion;

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AppVersion{
        @Json(name = "status")
        private String mStatus;
    }

    /**
     * The all-args constructor takes only this class's field mAppVersion, here an AppVersion with
     * status "0", so the inherited fields keep their defaults.
     */
    public static VersionResponse getDefaultVersionResponse() {
        return new VersionResponse(new AppVersion("0"));
    }
}
