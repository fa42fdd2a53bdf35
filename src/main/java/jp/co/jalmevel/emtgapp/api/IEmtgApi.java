package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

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
import jp.co.jalmevel.emtgapp.api.entities.SpotifyTrackResponse;
import jp.co.jalmevel.emtgapp.api.entities.WeatherDetailResponse;
import jp.co.jalmevel.emtgapp.api.entities.region.Region;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * EMTG API interface.
 */
public interface IEmtgApi {

    /**
     * Push registration.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return RegistrationResponse.
     */
    @Headers("Accept: application/json")
    @GET("common/v1/push/regist")
    Observable<RegistrationResponse> getRegistrationResponse(@HeaderMap Map<String, String> headers, @QueryMap
                                                                     Map<String, Object> queries);


    /**
     * Add point.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return EmtgAddPointResponse.
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/point/add")
    Observable<EmtgAddPointResponse> getAddPointResponse(@HeaderMap Map<String, String> headers,
                                                         @QueryMap Map<String, Object> queries);

    /**
     * Request top content list.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return EmtgTopResponse.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/top/list")
    Observable<EmtgTopResponse> getTopContentList(@Path("api_version") String apiVersion, @HeaderMap Map<String,
            String> headers, @QueryMap Map<String, Object> queries);


    /**
     * Request top wp json blog list.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of EmtgBlogResponse.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/aop-blog/list")
    Observable<List<EmtgBlogResponse>> getWpBlogContentList(@Path("api_version") String apiVersion, @HeaderMap Map<String,
            String> headers, @QueryMap Map<String, Object> queries);


    /**
     * Request FC Top list.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of EmtgMemberResponse.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/fc-top/list")
    Observable<List<EmtgMemberResponse>> getMemberList(@Path("api_version") String apiVersion, @HeaderMap Map<String,
            String> headers, @QueryMap Map<String, Object> queries);

    /**
     * Request White List.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return EmtgWhiteListResponse.
     */
    @Headers("Accept: application/json")
    @GET("common/v1/whitelist/list")
    Observable<EmtgWhiteListResponse> getWhiteListResponse(@HeaderMap Map<String,
            String> headers, @QueryMap Map<String, Object> queries);


    /**
     * Request Spotify track data.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of SpotifyTrackResponse.
     */
    @Headers("Accept: application/json")
    @GET("common/v1/spotify/track")
    Observable<List<SpotifyTrackResponse>> getSpotifyTrack(@HeaderMap Map<String, String> headers, @QueryMap Map<String,
            Object> queries);


    /**
     * Request weather detail.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return WeatherDetailResponse.
     */
    @Headers("Accept: application/json")
    @GET("common/v1/area-weather/index")
    Observable<WeatherDetailResponse> getWeatherDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String,
            Object> queries);

    /**
     * Request region list.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of Region.
     */
    @Headers("Accept: application/json")
    @GET("common/v2/area-weather/area-list")
    Observable<List<Region>> getRegionList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    /**
     * Request Menu list.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of EmtgMenuResponse
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/menu/index")
    Observable<List<EmtgMenuResponse>> getMenuList(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Requests the movie content list. Retrofit URL-encodes apiVersion, so a slash in it becomes
     * %2F rather than an extra path segment. Retrofit also rejects a null header or query map, or
     * a null key in either, with IllegalArgumentException.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/contents/list")
    Observable<List<EmtgMovieResponse>> getMovies(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Request News.
     *
     * @param headers request headers
     * @param queries request query params.
     * @return List of EmtgNewsResponse
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/news/list")
    Observable<List<EmtgNewsResponse>> getNews(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Requests the photo list for the given apiVersion. The body must be a JSON array, because
     * each element is decoded into EmtgPhotoResponse.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/photo/list")
    Observable<List<EmtgPhotoResponse>> getPhotos(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Each writer entry decodes into EmtgNewsSubCategoryResponse.BlogCate. Annotation order has no
     * effect on how Retrofit builds the request.
     */
    @GET("new-app/{api_version}/aop-blog/writer")
    @Headers("Accept: application/json")
    Observable<List<EmtgNewsSubCategoryResponse.BlogCate>> getBlogCategories(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Each movie category decodes into EmtgNewsSubCategoryResponse.SubCate, the same nested
     * response used for other sub-category lists.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/movie/category")
    Observable<List<EmtgNewsSubCategoryResponse.SubCate>> getMovieCategories(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Uses the same route and element type as getWpBlogContentList. A change to either declaration
     * should be matched in the other.
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/aop-blog/list")
    Observable<List<EmtgBlogResponse>> getBlogs(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

    /**
     * Shares the aop-blog/list path with getBlogs, but decodes each element as EmtgNewsResponse.
     * Unlike the other methods, it sets no fixed Accept header.
     */
    @GET("new-app/{api_version}/aop-blog/list")
    Observable<List<EmtgNewsResponse>> getStaffBlog(@Path("api_version") String apiVersion,  @HeaderMap Map<String, String>
            headers, @QueryMap Map<String, Object> queries);

}
