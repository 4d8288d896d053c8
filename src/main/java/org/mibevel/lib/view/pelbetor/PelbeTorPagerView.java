/*
 * Compound layout that inflates its own content and connects a MibevelViewPager to a
 * PelbetorPagerAdapter and a page indicator. setWayProperties acts only when stats and its
 * heart-rate chart are both present; otherwise nothing changes. It passes the stats to the
 * adapter, shows the indicator when a speed, overview or summary chart exists, and allows swiping
 * only when a speed chart exists. Without a speed chart it returns the pager to the first page. It
 * then hides the hint and refreshes the indicator.
 */
package org.mibevel.lib.view.pelbetor;

import app.ixnenia.ActivityStats;

import app.pelbetor.PelbetorPagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import indicator.PageIndicator;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.MibevelIndicatorView;
import org.mibevel.lib.view.MibevelViewPager;

public final class PelbeTorPagerView extends LinearLayout {

    private MibevelViewPager viewPager;
    private PelbetorPagerAdapter pagerAdapter;
    private MibevelIndicatorView indicatorView;

    public PelbeTorPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Created before inflation so it can be attached to the pager as soon as that pager is
        // found.
        this.pagerAdapter = new PelbetorPagerAdapter(this.getContext());

        View.inflate(getContext(), ViewResourceIds.pelbeTorPager, this);
        MibevelViewPager vp = ((MibevelViewPager) this.findViewById(ResourceIdsMany.pelbeTorViewPager));
        // If the layout lacks the pager, viewPager and indicatorView stay null and
        // setWayProperties skips them.
        if (vp != null) {
            this.viewPager = vp;
            vp.setAdapter(this.pagerAdapter);

            this.indicatorView = ((MibevelIndicatorView) this.findViewById(ResourceIdsMany.pelbeTorIndicator));
            if (this.indicatorView != null) this.indicatorView.setupWithViewPager(vp);
        }
    }

    public final void setWayProperties(ActivityStats stats) {
        // Null stats or a missing heart-rate chart leave the view unchanged.
        if ((stats != null ? stats.getHeartRateChart() : null) != null) {
            this.pagerAdapter.setConfig(stats);

            boolean showAddonChart = stats.getSpeedChart() != null;
            boolean showChartIndicator = (stats.getOverviewChart() != null) || (stats.getSummaryChart() != null);

            View view = this.indicatorView;
            if (view != null)
                view.setVisibility((showAddonChart || showChartIndicator) ? View.VISIBLE : View.GONE);

            MibevelViewPager viewPagerView = this.viewPager;
            if (viewPagerView != null) viewPagerView.setPagingEnabled(showAddonChart);

            // With paging off the user cannot swipe back, so the pager is moved to the first page.
            if (!showAddonChart) {
                MibevelViewPager pagerItem = this.viewPager;
                if (pagerItem != null) pagerItem.setCurrentItem(0);
            }

            // The hint is hidden once usable stats have been applied.
            View hintView = this.findViewById(ResourceIdsMany.pelbeTorHint);
            if (hintView != null) hintView.setVisibility(View.GONE);

            PageIndicator viewPagerIndicator = this.indicatorView;
            // Refreshed last, after the adapter config and visibility changes above.
            if (viewPagerIndicator != null) viewPagerIndicator.refresh();
        }
    }
}
