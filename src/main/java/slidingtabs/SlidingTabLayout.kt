package slidingtabs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs for a [ViewPager], one per page title. The tab of the current page is marked by a
 * line below it, and the tabs are split by thin dividers. Tapping a tab shows its page.
 */
open class SlidingTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    private val tabStrip = TabStrip(context)
    private var viewPager: ViewPager? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Colors of the selected-tab line, used in turn for the tabs; a single color serves all tabs.
     */
    fun setSelectedIndicatorColors(colors: IntArray) {
        tabStrip.indicatorColors = colors
        tabStrip.invalidate()
    }

    /**
     * Colors of the dividers between the tabs, used in turn; a single color serves all dividers.
     */
    fun setDividerColors(colors: IntArray) {
        tabStrip.dividerColors = colors
        tabStrip.invalidate()
    }

    /**
     * Shows one tab per page of the pager's adapter and follows its page changes. Calling it again
     * rebuilds the tabs, so changed pages are shown.
     */
    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        tabStrip.removeAllViews()
        viewPager = pager
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener)
            populateTabs(pager)
            tabStrip.selectedPosition = pager.currentItem
            tabStrip.selectionOffset = 0f
            tabStrip.invalidate()
        }
    }

    /**
     * Creates the view of one tab; subclasses may style it further.
     */
    protected open fun createTabView(context: Context): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.isAllCaps = true
        val padding = dp(16)
        textView.setPadding(padding, padding, padding, padding)
        return textView
    }

    private fun populateTabs(pager: ViewPager) {
        val adapter = pager.adapter ?: return
        for (position in 0 until adapter.count) {
            val tab = createTabView(context)
            tab.text = adapter.getPageTitle(position)
            tab.setOnClickListener { pager.currentItem = position }
            tabStrip.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun scrollToTab(position: Int, offset: Float) {
        val tab = tabStrip.getChildAt(position) ?: return
        scrollTo(tab.left + (offset * tab.width).toInt(), 0)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            tabStrip.selectedPosition = position
            tabStrip.selectionOffset = positionOffset
            tabStrip.invalidate()
            scrollToTab(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            tabStrip.selectedPosition = position
            tabStrip.selectionOffset = 0f
            tabStrip.invalidate()
            scrollToTab(position, 0f)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Holds the tabs and draws the selected-tab line and the dividers.
     */
    private inner class TabStrip(context: Context) : LinearLayout(context) {
        var indicatorColors = intArrayOf(0xFF33B5E5.toInt())
        var dividerColors = intArrayOf(0x20000000)
        var selectedPosition = 0
        var selectionOffset = 0f
        private val paint = Paint()

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (childCount == 0) {
                return
            }
            val tab = getChildAt(selectedPosition.coerceIn(0, childCount - 1))
            var left = tab.left
            var right = tab.right
            // While scrolling, the line moves towards the next tab by the scrolled fraction.
            val next = getChildAt(selectedPosition + 1)
            if (selectionOffset > 0f && next != null) {
                left += (selectionOffset * (next.left - left)).toInt()
                right += (selectionOffset * (next.right - right)).toInt()
            }
            paint.color = indicatorColors[selectedPosition.coerceAtLeast(0) % indicatorColors.size]
            canvas.drawRect(left.toFloat(), (height - dp(3)).toFloat(), right.toFloat(), height.toFloat(), paint)

            val dividerInset = height / 4f
            for (i in 0 until childCount - 1) {
                val child: View = getChildAt(i)
                paint.color = dividerColors[i % dividerColors.size]
                canvas.drawRect(child.right.toFloat(), dividerInset, (child.right + 1).toFloat(), height - dividerInset, paint)
            }
        }
    }
}
