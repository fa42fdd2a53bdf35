/*
 * Declares the store endpoints as form-encoded POSTs that Retrofit, set up in ECModuleApiModel,
 * returns as RxJava Observables. Each request carries aid, uid, secure_token and shop_id. The
 * extension functions in entities fill these from the configuration and filter out refused
 * responses. Nullable fields are left out of the body when they are null.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi

import io.reactivex.rxjava3.core.Observable
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.CartAddApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.CategoryListApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.FavoriteApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductDetailApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.StoreTopBannerApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Store API.
 */
interface EmtgStoreApi {

    /**
     * Fetches the store top banners; it takes only the four common fields.
     */
    @FormUrlEncoded
    @POST("store/top_banner")
    fun postStoreTopBanner(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String
    ): Observable<StoreTopBannerApiResponse>

    /** page starts at 1; null fields are not sent */
    @FormUrlEncoded
    @POST("store/product_list")
    fun postProductList(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int,
        @Field("keyword") keyword: String?,
        @Field("category_id") categoryId: String?,
        @Field("sort_type") sortType: Int?,
        @Field("sale_status") saleStatus: Int?,
        @Field("sale_only") saleOnly: Int,
        @Field("gender_filtering") genderFiltering: Int
    ): Observable<ProductListApiResponse>

    /**
     * The favourite list returns the same ProductListApiResponse as the product list, so
     * ProductItemViewModel.from and ProductPagePresenter serve both lists. page and limit work as
     * in postProductList.
     */
    @FormUrlEncoded
    @POST("store/favorite_list")
    fun postFavoriteList(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Observable<ProductListApiResponse>

    /**
     * Fetches one product by id; ProductDetailViewModel.from turns its product into the detail
     * model.
     */
    @FormUrlEncoded
    @POST("store/product_detail")
    fun postProductDetail(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String,
        @Field("product_id") productId: String
    ): Observable<ProductDetailApiResponse>

    /** favorite: 1 adds the product to the favourites, 0 removes it */
    @FormUrlEncoded
    @POST("store/favorite")
    fun postFavorite(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String,
        @Field("product_id") productId: String,
        @Field("favorite") favorite: Int
    ): Observable<FavoriteApiResponse>

    /**
     * Fetches the shop's categories; this request has no paging.
     */
    @FormUrlEncoded
    @POST("store/category_list")
    fun postCategoryList(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String
    ): Observable<CategoryListApiResponse>

    /**
     * type_id is left out when it is null, which is the case for a product without types. Both
     * verification ids are sent on every call and are empty text when missing.
     */
    @FormUrlEncoded
    @POST("store/cart_add")
    fun postCartAdd(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("secure_token") secureToken: String,
        @Field("shop_id") shopId: String,
        @Field("product_id") productId: String,
        @Field("type_id") typeId: Int?,
        @Field("quantity") quantity: Int,
        @Field("verification_id01") verificationId01: String,
        @Field("verification_id02") verificationId02: String
    ): Observable<CartAddApiResponse>
}
