/*
 * A SlidingTabLayout that takes its colors from the theme. The constructor applies the theme named
 * by the tabLayoutTheme attribute. createTabView and onFinishInflate then resolve the tab text,
 * indicator and divider colors from that theme.
 */
package org.mibevel.lib.view.tabs

import slidingtabs.SlidingTabLayout
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.units.ThemeAttrs
import org.mibevel.lib.ColorRes
import org.mibevel.lib.ColorRes2

public class MibevelTabLayout : SlidingTabLayout {
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Apply the theme referenced by the tab layout theme attribute
        val typedValue = TypedValue()
        // resolveRefs is true, so resourceId holds the final theme resource, which goes to both
        // this.context and super.getContext().
        this.context.theme.resolveAttribute(ColorRes.tabLayoutTheme, typedValue, true)
        this.context.setTheme(typedValue.resourceId)
        super.getContext().setTheme(typedValue.resourceId)
    }

    override fun createTabView(context: Context): TextView {
        val tv: TextView = super.createTabView(context)

        val typedValue: TypedValue = TypedValue()
        // Each new tab resolves tabTextColor against the theme of the context it receives and uses
        // the result as a color state list.
        context.getTheme().resolveAttribute(ColorRes.tabTextColor, typedValue, true)
        tv.setTextColor(ContextCompat.getColorStateList(this.context, typedValue.resourceId))

        return tv
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val indicatorValue = TypedValue()
        context.theme.resolveAttribute(ColorRes.tabIndicatorColor, indicatorValue, true)
        // A single indicator color serves all tabs, while the background uses a fixed color
        // resource instead of a theme attribute.
        setSelectedIndicatorColors(intArrayOf(ContextCompat.getColor(context, indicatorValue.resourceId)))
        setDividerColors(intArrayOf(ContextCompat.getColor(context, ThemeAttrs.getInstance(context).getPrimaryTextAttr())))
        setBackgroundColor(ContextCompat.getColor(context, ColorRes2.tabBackground))
    }
}
