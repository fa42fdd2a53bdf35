/*
 * Shows a list of image URLs full size in a ViewPager, one per page, with a page-of-total label
 * and a close button. The URLs, the start page and the background colour come from the arguments
 * built by createArguments and are read once in onCreate. ImageAdapter then reads imageUrls for
 * every page. Each page is a plain ImageView loaded by Glide from ServerSettings.resolve of its
 * URL, with the square dummy drawable both while loading and on failure.
 */
package jp.quatedor.emtgecmodule.view.screen.zoomimage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.listeners.ClickDispatcher
import com.bumptech.glide.Glide
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.configuration.LayoutConfiguration
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment

/**
 * A product's images shown whole, one per page, on a given background colour.
 */
class ZoomImageFragment : BaseFragment() {

    private var imageUrls: List<String> = emptyList()
    private var initialIndex = 0
    private var backgroundColor = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments an empty Bundle is used, so every field falls back: no images,
        // index 0 (getInt's default) and black.
        val args = arguments ?: Bundle()
        imageUrls = args.getStringArrayList(KEY_IMAGE_URL_LIST).orEmpty()
        initialIndex = args.getInt(KEY_INITIAL_INDEX)
        backgroundColor = args.getInt(KEY_COLOR, Color.BLACK)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_zoom_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The colour goes on the root, so it shows around images that FIT_CENTER leaves smaller
        // than the page.
        view.setBackgroundColor(backgroundColor)
        ViewCompat.requireViewById<View>(view, R.id.ec_module_zoom_close).setOnClickListener(ClickDispatcher(this, 7))
        val pageText: TextView = ViewCompat.requireViewById(view, R.id.ec_module_zoom_page)
        val pager: ViewPager = ViewCompat.requireViewById(view, R.id.ec_module_zoom_pager)
        pager.adapter = ImageAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position is zero-based, so one is added: on the third of five pages, the string
                // gets 3 and 5.
                pageText.text = getString(R.string.ec_module_zoom_page, position + 1, imageUrls.size)
            }
        })
        // Clamps the start into the list: with 5 images, index 9 opens index 4 and -2 opens index
        // 0. With no images the upper bound is raised to 0, so coerceIn still gets a valid range
        // and start is 0.
        val start = initialIndex.coerceIn(0, (imageUrls.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        // Set here so the label shows the start page without relying on whether the listener fires
        // for the first page.
        pageText.text = getString(R.string.ec_module_zoom_page, start + 1, imageUrls.size)
    }

    private inner class ImageAdapter : PagerAdapter() {
        override fun getCount(): Int = imageUrls.size

        /**
         * The key object for each page is the ImageView that instantiateItem returns, so identity
         * is the right test.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            val dummy = LayoutConfiguration.getDummyImageSquareDrawable()
            // Glide.with(image) ties the request to the lifecycle around the view. The dummy is
            // shown during loading and also replaces an image that fails.
            Glide.with(image).load(ServerSettings.resolve(imageUrls[position]))
                .placeholder(dummy)
                .error(dummy)
                .into(image)
            // ViewPager expects instantiateItem to add the page to the container; destroyItem
            // removes that same view.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the ImageView that instantiateItem returned, so the cast to View
            // holds.
            container.removeView(`object` as View)
        }
    }

    companion object {
        const val KEY_IMAGE_URL_LIST = "key_image_url_list"
        const val KEY_INITIAL_INDEX = "key_initial_index"
        const val KEY_COLOR = "key_color"

        fun createArguments(imageUrlList: List<String>, initialIndex: Int, color: Int): Bundle = Bundle().apply {
            // Copied into an ArrayList because putStringArrayList accepts only that type, not any
            // List.
            putStringArrayList(KEY_IMAGE_URL_LIST, ArrayList(imageUrlList))
            putInt(KEY_INITIAL_INDEX, initialIndex)
            putInt(KEY_COLOR, color)
        }

        fun createInstance(arguments: Bundle?): ZoomImageFragment = ZoomImageFragment().also {
            it.arguments = arguments
        }
    }
}
