/*
 * Base for request bodies: Moshi writes mAppId under the key app_id, and the constructor fills it
 * with one fixed string that no setter can change.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import app.links.AppSettings;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class EmtgBaseRequest {

    @Json(name = "app_id")
    protected String mAppId;

    public EmtgBaseRequest() {
        AppSettings settings = AppSettings.instance;
        this.mAppId = "YOUR_APP_ID";
    }
}
