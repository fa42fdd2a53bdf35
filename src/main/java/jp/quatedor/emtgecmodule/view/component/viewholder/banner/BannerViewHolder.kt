/*
 * Binds a list of banners into a horizontally paging carousel inside a list item, with a page
 * indicator placed either inside or outside the pager. Binding sizes the pager from the item's
 * image dimensions and screen width, and hands images and styling to a BannerPagerAdapter. With
 * more than one banner, a page-change listener and a main-thread Handler together loop
 * auto-scrolling. Each selection cancels the pending advance and schedules the next. Recycling
 * cancels the pending advance, detaches the listener and drops the click listener, so a recycled
 * holder never scrolls a pager it no longer shows.
 */
package jp.quatedor.emtgecmodule.view.component.viewholder.banner

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.configuration.LayoutConfiguration
import jp.quatedor.emtgecmodule.databinding.EcModuleItemBannerContentBinding
import jp.quatedor.emtgecmodule.view.component.custom.IndicatorView
import jp.quatedor.emtgecmodule.view.component.viewholder.BaseViewHolder
import kotlin.math.ceil

/**
 * The outIndicator flag picks which of the two indicator layouts is used on every bind.
 */
class BannerViewHolder(view: View, private val outIndicator: Boolean): BaseViewHolder<BannerViewHolder.Item, BannerViewHolder.ClickListener>(view), BannerPagerAdapter.IOnItemClickListener {

    interface ClickListener {
        //ビューページャータップ
        //@param position :タップされたビューページャーの位置
        fun onClick(position: Int)
        //ビューページャーフリック
        //@param position :フリックされたビューページャーの位置
        fun onFlick(position: Int)
    }

    //バナーコンテンツ
    data class Item(
        val itemList: List<BannerData>,
        val viewPagerHorizontalPadding: Int = 0,
        val bannerImageViewWidth: Int = 0,
        val bannerImageViewHeight: Int = 0,
        val bannerImageViewTopMargin: Int = 0,
        val bannerImageViewBottomMargin: Int = 0,
        val bannerImageViewHorizontalMargin: Int = 0,
        var bannerImageViewScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
        val bannerImageViewBackgroundColor: Int? = null,
        var bannerInterval: Long = 3000L,
        val basicUserName: String = "",
        val basicPassword: String = "",

        ) {
        /**
         * A single banner, giving the image to show and the detail URL tied to it.
         */
        data class BannerData(
            var thumbnail: String,
            val detailUrl: String
        )
    }

    private val binding = EcModuleItemBannerContentBinding.bind(view)
    // メインループ（UIスレッド）のHandler
    private val handler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kept so onViewRecycled can remove exactly the listener this bind added.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Holds the one pending auto-advance; replacing it always cancels the previous one first.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * Must be set by onBindViewHolder before scheduleAutoScroll or the page listener run, because
     * both read it.
     */
    lateinit var item: Item
    var clickListener: ClickListener? = null
    /**
     * Points to whichever indicator layout was made visible in the last bind.
     */
    var indicatorView: IndicatorView? = null

    companion object {
        /**
         * Inflates the banner layout with the indicator drawn inside the pager area.
         */
        fun createInstance(inflater: LayoutInflater, parent: ViewGroup?): BannerViewHolder {
            return BannerViewHolder(inflater.inflate(
                R.layout.ec_module_item_banner_content, parent, false
            ), false)
        }
        /**
         * Same layout as createInstance, but the indicator sits outside the pager.
         */
        fun createInstanceOutIndicator(inflater: LayoutInflater, parent: ViewGroup?): BannerViewHolder {
            return BannerViewHolder(inflater.inflate(
                R.layout.ec_module_item_banner_content, parent, false
            ), true)
        }
    }

    override fun onBindViewHolder(item: Item?, listener: ClickListener?) {
        if(item == null) return
        this.item = item
        this.clickListener = listener
        // The real display width, not the parent's width, drives both the padding and the
        // offscreen page limit below.
        val windowManager = binding.root.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        val screenWidth = point.x
        val isMulti = item.itemList.size > 1
        with(binding) {
            if(outIndicator) {
                indicatorLayout.visibility = View.GONE
                outIndicatorLayout.visibility = View.VISIBLE
                indicatorView = outIndicatorLayout
            } else {
                indicatorLayout.visibility = View.VISIBLE
                outIndicatorLayout.visibility = View.GONE
                indicatorView = indicatorLayout
            }
            // The holder registers itself as the adapter's click target only when a listener was
            // passed. This relies on clickListener having been assigned above.
            val adapter = BannerPagerAdapter(this@BannerViewHolder.takeIf { clickListener != null }, pagerAdapterOption)
            adapter.setItems(item.itemList)
            adapter.setBasicAuth(item.basicUserName, item.basicPassword)
            adapter.setScreenWidth(screenWidth)
            adapter.setImageViewTopMargin(item.bannerImageViewTopMargin)
            adapter.setImageViewVHorizontalMargin(item.bannerImageViewHorizontalMargin)
            adapter.setImageViewBottomMargin(item.bannerImageViewBottomMargin)
            adapter.setImageViewScaleType(item.bannerImageViewScaleType)
            adapter.setImageViewBackgroundColor(item.bannerImageViewBackgroundColor)
            adapter.setImageViewWidth(item.bannerImageViewWidth)
            adapter.setImageViewHeight(item.bannerImageViewHeight)
            adapter.setCorrectItemSize(isMulti)
            with(pagerBanner) {
                this.adapter = adapter
                setScrollDuration(500)
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // The pager's height is the image height plus its top and bottom margins, so
                    // with 300, 10 and 10 it is 320.
                    layoutParams.height =
                        item.bannerImageViewHeight + item.bannerImageViewTopMargin +item.bannerImageViewBottomMargin
                    setLayoutParams(layoutParams)
                }
                val vp = item.bannerImageViewHorizontalMargin
                // The right padding leaves room to peek at the next page. For example, with screen
                // 1080, image width 900 and margin 20, the right padding is 1080 - 900 - 40 = 140.
                setPadding(
                    vp,
                    0,
                    screenWidth -
                            item.bannerImageViewWidth - item.bannerImageViewHorizontalMargin -
                            item.bannerImageViewHorizontalMargin,
                    0
                )
                setCanScroll(isMulti)
                if(isMulti) {
                    // Keeps enough pages alive to fill the screen. With the numbers above,
                    // ceil(1080 / 940) gives 2.
                    offscreenPageLimit = ceil(screenWidth.toDouble() /
                            (item.bannerImageViewWidth +
                                    item.bannerImageViewHorizontalMargin +
                                    item.bannerImageViewHorizontalMargin)).toInt()

                    // The pager starts near the middle of the adapter's range so it can scroll
                    // both ways. That start is rounded down to a multiple of the banner count so
                    // it shows banner 0. If count were 100 with 3 banners, 50 - 50 % 3 gives 48,
                    // and 48 % 3 is 0.
                    val firstItem = adapter.count / 2
                    val firstIndex = firstItem - firstItem % item.itemList.size
                    setCurrentItem(firstIndex)
                    val listener = object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Turns the pager position into a real banner index for the indicator
                            // and onFlick. Position 49 with 3 banners is index 1.
                            val index = position % item.itemList.size
                            indicatorView?.updateSelectIndicator(index)
                            clickListener?.onFlick(index)
                            // Each selection restarts the timer from the new position, so a manual
                            // swipe also resets the countdown.
                            scheduleAutoScroll(position)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    }
                    pageChangeListener = listener
                    addOnPageChangeListener(listener)

                    scheduleAutoScroll(firstIndex)
                }

            }
            // The indicator is hidden for a single banner. Otherwise it starts at 0, which matches
            // the aligned firstIndex.
            indicatorView?.let { indicatorView ->
                if(isMulti) {
                    with(indicatorView) {
                        setIndicatorSize(item.itemList.size)
                        updateSelectIndicator(0)
                        visibility = View.VISIBLE
                    }
                } else {
                    indicatorView.visibility = View.GONE
                }

            }
        }
    }

    override fun onItemClick(position: Int) {
        clickListener?.onClick(position)
    }

    /**
     * Clears the timer and the listener before unbinding, so no queued advance or old listener
     * reaches this pager after reuse.
     */
    override fun onViewRecycled() {
        autoScrollRunnable?.let { runnable ->
            handler.value.removeCallbacks(runnable)
            autoScrollRunnable = null
        }
        pageChangeListener?.let {
            binding.pagerBanner.removeOnPageChangeListener(it)
            pageChangeListener = null
        }
        clickListener = null
        binding.unbind()
    }

    /**
     * Schedule for auto scroll.
     *
     * @param position the page position you want to set.
     */
    private fun scheduleAutoScroll(position: Int) {
        autoScrollRunnable?.let {
            handler.value.removeCallbacks(it)
            autoScrollRunnable = null

        }
        // A bannerInterval of zero or less disables auto-scroll. Any pending advance was still
        // cancelled just above.
        if (item.bannerInterval > 0) {
            autoScrollRunnable = Runnable {
                // The runnable captures the position it was scheduled for and animates to the next
                // page. That selection then schedules the following advance.
                binding.pagerBanner.setCurrentItem(position + 1, true)
            }
            handler.value.postDelayed(autoScrollRunnable!!, item.bannerInterval)
        }
    }

    override fun setErrorThumbnailImage() {
        // Needs a prior bind, since it casts the adapter set in onBindViewHolder.
        with(binding.pagerBanner.adapter as BannerPagerAdapter) {
            setDummyThumbnailImage(
                when(imageViewWidth == imageViewHeight){
                    true -> LayoutConfiguration.getDummyImageSquareDrawable()
                    false -> LayoutConfiguration.getDummyImageRectangleDrawable()
            })
        }
    }
}
