/*
 * Returns the version API's Observable for a request made with fixed parameters.
 */
package jp.co.jalmevel.emtgapp.model;

import app.links.AppSettings;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.IVersionApi;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

public class VersionAcquirer {
    private static final String TAG = "VersionAcquirer";
    private final IVersionApi mVersionApi;

    public VersionAcquirer(IVersionApi versionApi) { mVersionApi = versionApi; }

    public Observable<VersionResponse> getVersionObservable() {
        AppSettings   appSettings    = AppSettings.instance;
        // The same version string is sent twice. The second copy has its dots replaced by
        // underscores, so "1.13.0" becomes "1_13_0".
        return mVersionApi.getVersion("1.13.0", "", "226", "188", "1.13.0".replace(".", "_"), "json");
    }
}
