/*
 * Builds request headers from AppSettings and returns the API's Observable for the uid uniqueness
 * check. The request uses fixed version and id parameters and asks for a JSON response.
 */
package jp.co.jalmevel.emtgapp.model;

import app.links.AppSettings;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.IUidUniqueCheckApi;
import jp.co.jalmevel.emtgapp.api.entities.UidUniqueResponse;

public class UidUniqueCheck {
    private static final String TAG = "UidUniqueCheck";
    private final IUidUniqueCheckApi mUidUniqueApi;

    public UidUniqueCheck(IUidUniqueCheckApi uidUniqueApi) {
        mUidUniqueApi = uidUniqueApi;
    }

    /**
     * A new map is built on each call, so the headers carry the aid and uid that AppSettings holds
     * at that moment.
     */
    private Map<String,String> createHeaders() {
        HashMap<String,String> headers = new HashMap<String,String>();
        AppSettings appSettings = AppSettings.instance;
        headers.put("X-VERSION", "1.13.0");
        headers.put("X_SMARTPHONE_AID", AppSettings.getAid());
        headers.put("X_SMARTPHONE_UID", AppSettings.instance.uid);
        headers.put("Authorization", "");
        return headers;
    }

    public Observable<UidUniqueResponse> uidUniqueCheckObservable() {
        Map<String,String> headers = createHeaders();
        AppSettings appSettings = AppSettings.instance;
        return mUidUniqueApi.uidUniqueCheck(headers, "226", "188", "json");
    }
}
