/*
 * Builds the pages of a banner pager, one image per page, and loads each image with Glide. The
 * setters only store layout, look, authorization and placeholder settings in fields that
 * instantiateItem reads when it creates a page, so they must be set before pages are made. Only
 * setItems and setCorrectItemSize call notifyDataSetChanged. Each page is a FrameLayout that is
 * both the view added to the container and the key object returned to the pager, which is why
 * isViewFromObject compares by identity and destroyItem just removes it.
 */
package jp.quatedor.emtgecmodule.view.component.viewholder.banner

import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import jp.co.jalmevel.emtgapp.ServerSettings

/**
 * Pages of banner images. With more than one banner and correct item size on, the adapter counts
 * LOOP_COUNT pages that go round the banners, so that the pager can be swiped either way for long.
 */
class BannerPagerAdapter(
    private val listener: IOnItemClickListener?,
    private val option: RequestOptions?
) : PagerAdapter() {

    interface IOnItemClickListener {
        /** position: index in the banner list */
        fun onItemClick(position: Int)
    }

    private var items: List<BannerViewHolder.Item.BannerData> = emptyList()
    /**
     * While this is empty, imageModel adds no Authorization header, whatever the password is.
     */
    private var basicUserName = ""
    private var basicPassword = ""
    private var screenWidth = 0
    private var topMargin = 0
    private var horizontalMargin = 0
    private var bottomMargin = 0
    private var scaleType = ImageView.ScaleType.CENTER_CROP
    private var backgroundColor: Int? = null
    private var width = 0
    private var height = 0
    /**
     * Set only by setCorrectItemSize. Looping also needs at least two banners, as getCount checks.
     */
    private var loop = false
    private var dummyThumbnail: Drawable? = null

    val imageViewWidth: Int
        get() = width

    val imageViewHeight: Int
        get() = height

    fun setItems(items: List<BannerViewHolder.Item.BannerData>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setBasicAuth(userName: String, password: String) {
        basicUserName = userName
        basicPassword = password
    }

    fun setScreenWidth(width: Int) {
        screenWidth = width
    }

    fun setImageViewTopMargin(margin: Int) {
        topMargin = margin
    }

    fun setImageViewVHorizontalMargin(margin: Int) {
        horizontalMargin = margin
    }

    fun setImageViewBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    fun setImageViewScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    fun setImageViewBackgroundColor(color: Int?) {
        backgroundColor = color
    }

    /** 0 makes the image as wide as the screen less its margins */
    fun setImageViewWidth(width: Int) {
        this.width = width
    }

    fun setImageViewHeight(height: Int) {
        this.height = height
    }

    fun setCorrectItemSize(correct: Boolean) {
        loop = correct
        notifyDataSetChanged()
    }

    /** The image shown while a banner loads or when it fails. */
    fun setDummyThumbnailImage(drawable: Drawable?) {
        dummyThumbnail = drawable
    }

    /**
     * With looping on, three banners give LOOP_COUNT pages, while one banner or looping off gives
     * the plain list size. An empty list gives 0, so instantiateItem is never called and its
     * remainder never divides by zero.
     */
    override fun getCount(): Int = if (loop && items.size > 1) LOOP_COUNT else items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Maps a page to its banner by remainder: with 3 banners, page 500 shows banner 2, since
        // 500 % 3 = 2. Clicks report this banner index, not the page position.
        val index = position % items.size
        val banner = items[index]
        val page = FrameLayout(container.context)
        val image = ImageView(container.context)
        // With width 0, screenWidth 1080 and horizontalMargin 24, the image is 1080 - 48 = 1032
        // wide. The height is used exactly as set.
        val imageWidth = if (width > 0) width else screenWidth - horizontalMargin * 2
        page.addView(image, FrameLayout.LayoutParams(imageWidth, height).apply {
            setMargins(0, topMargin, horizontalMargin, bottomMargin)
        })
        image.scaleType = scaleType
        backgroundColor?.let { image.setBackgroundColor(it) }
        image.contentDescription = banner.detailUrl
        if (listener != null) {
            // The lambda captures the banner index computed above.
            image.setOnClickListener { listener.onItemClick(index) }
        }
        var request = Glide.with(image).load(imageModel(banner.thumbnail))
            .placeholder(dummyThumbnail)
            .error(dummyThumbnail)
        // The constructor's options are applied on top of the placeholder and error drawables set
        // just before.
        option?.let { request = request.apply(it) }
        request.into(image)
        // The page must be in the container before it is returned, because the pager matches it to
        // the returned object through isViewFromObject.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /** The image URL, with a Basic authorization header when a user name is set. */
    private fun imageModel(url: String): Any {
        val resolved = ServerSettings.resolve(url)
        if (basicUserName.isEmpty()) return resolved
        // Joins name and password with a colon and Base64-encodes the bytes, as the Basic scheme
        // does. NO_WRAP keeps the encoded value on one line, since a line break inside a header
        // value would corrupt the header.
        val credentials = Base64.encodeToString("$basicUserName:$basicPassword".toByteArray(), Base64.NO_WRAP)
        // GlideUrl carries the header with the request. The header becomes part of the model, so
        // Glide sends it on each fetch of this image.
        return GlideUrl(resolved, LazyHeaders.Builder().addHeader("Authorization", "Basic $credentials").build())
    }

    companion object {
        /**
         * A large page count lets the user swipe many times in either direction before reaching an
         * end of the pager.
         */
        const val LOOP_COUNT = 1000
    }
}
