package indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Base of the page indicators: follows a ViewPager and keeps the page count, the current page and
 * how far the pager has slid towards the next page; subclasses draw them.
 */
abstract class PageIndicatorBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PageIndicator, ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    /**
     * Number of pages shown; set from the pager's adapter by setupWithViewPager and refresh.
     */
    var pageSize: Int = 0

    /**
     * The page the pager shows, or the one left of it while it slides.
     */
    var currentPosition: Int = 0
        private set

    /**
     * From 0 to 1, how far the pager has slid from currentPosition towards the next page.
     */
    var slideProgress: Float = 0f
        private set

    /**
     * Follows the pager from now on; a pager followed before is let go.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        refresh()
    }

    /**
     * Without a pager the page count stays as it is.
     */
    override fun refresh() {
        viewPager?.let { pager ->
            pageSize = pager.adapter?.count ?: 0
            currentPosition = pager.currentItem
            slideProgress = 0f
        }
        requestLayout()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        slideProgress = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // While the pager slides, onPageScrolled moves the mark; a jump without sliding lands here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPosition = position
            slideProgress = 0f
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewPager?.let { currentPosition = it.currentItem }
            slideProgress = 0f
            invalidate()
        }
    }
}
