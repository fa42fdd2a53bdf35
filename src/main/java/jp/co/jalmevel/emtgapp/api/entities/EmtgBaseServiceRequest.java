/*
 * Extends the app-id request base with mServiceId, written as service_id; the constructor runs the
 * parent first, so each instance carries both fixed ids.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import app.links.AppSettings;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class EmtgBaseServiceRequest extends EmtgBaseRequest {
    @Json(name = "service_id")
    protected String mServiceId;

    public EmtgBaseServiceRequest() {
        super();
        AppSettings settings = AppSettings.instance;
        mServiceId = "YOUR_SERVICE_ID";
    }
}
