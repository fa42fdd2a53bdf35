/*
 * Wraps IEmtgApi so that each call sends the same identity headers and fixed app query values. The
 * caller passes only the API version and its own queries, if any. createHeaders and createQueries
 * build fresh maps for every call, so no map is shared between requests.
 */
package jp.co.jalmevel.emtgapp.model;

import app.links.AppSettings;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMemberResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsSubCategoryResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.api.entities.RegistrationResponse;

/**
 * The fan-club API. Every request carries the device identity headers and the app's ids
 * (app_id, service_id, format) besides the caller's queries.
 */
public class EmtgDataAcquirer {
    private static final String TAG = "EmtgDataAcquirer";
    /**
     * The menu endpoint is always asked at this version; the other list calls take their version
     * from the caller.
     */
    private static final String MENU_API_VERSION = "v1";
    private final IEmtgApi mApi;

    public EmtgDataAcquirer(IEmtgApi api) {
        mApi = api;
    }

    /**
     * Built anew for each request, so a changed aid or uid is picked up; a missing value goes out
     * as an empty string rather than being left out.
     */
    private Map<String, String> createHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The X-VERSION header is fixed here and is not read from the build.
        headers.put("X-VERSION", "1.13.0");
        headers.put("X_SMARTPHONE_AID", AppSettings.getAid() == null ? "" : AppSettings.getAid());
        headers.put("X_SMARTPHONE_UID", AppSettings.instance.uid == null ? "" : AppSettings.instance.uid);
        return headers;
    }

    /**
     * The fixed values go in first and putAll runs last, so a caller key overrides a default:
     * passing format=xml sends format=xml. A null map gives just the three fixed values.
     */
    private Map<String, Object> createQueries(Map<String, Object> queries) {
        HashMap<String, Object> all = new HashMap<>();
        all.put("app_id", "226");
        all.put("service_id", "188");
        all.put("format", "json");
        if (queries != null) {
            all.putAll(queries);
        }
        return all;
    }

    public Observable<RegistrationResponse> getRegistrationObservable(String deviceToken) {
        HashMap<String, Object> queries = new HashMap<>();
        // Sends the token with os=android, alongside the fixed ids from createQueries.
        queries.put("device_token", deviceToken);
        queries.put("os", "android");
        return mApi.getRegistrationResponse(createHeaders(), createQueries(queries));
    }

    public Observable<EmtgAddPointResponse> postAddPointObservable() {
        // No caller queries, so only app_id, service_id and format are sent.
        return mApi.getAddPointResponse(createHeaders(), createQueries(null));
    }

    public Observable<EmtgTopResponse> getTopObservable(String apiVersion, Map<String, Object> queries) {
        return mApi.getTopContentList(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<List<EmtgBlogResponse>> getBlogs(String apiVersion, Map<String, Object> queries) {
        return mApi.getBlogs(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<List<EmtgNewsSubCategoryResponse.BlogCate>> getBlogCategories(String apiVersion, Map<String, Object> queries) {
        return mApi.getBlogCategories(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<List<EmtgMemberResponse>> getMemberObservable(String apiVersion, Map<String, Object> queries) {
        return mApi.getMemberList(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<EmtgWhiteListResponse> getWhiteListObservable() {
        // No caller queries, so only app_id, service_id and format are sent.
        return mApi.getWhiteListResponse(createHeaders(), createQueries(null));
    }

    public Observable<List<EmtgMenuResponse>> getMenuObservable() {
        return mApi.getMenuList(MENU_API_VERSION, createHeaders(), createQueries(null));
    }

    public Observable<List<EmtgMovieResponse>> getMovies(String apiVersion, Map<String, Object> queries) {
        return mApi.getMovies(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<List<EmtgNewsResponse>> getNews(String apiVersion, Map<String, Object> queries) {
        return mApi.getNews(apiVersion, createHeaders(), createQueries(queries));
    }

    public Observable<List<EmtgPhotoResponse>> getPhotos(String apiVersion, Map<String, Object> queries) {
        return mApi.getPhotos(apiVersion, createHeaders(), createQueries(queries));
    }
}
