/*
 * Feeds a ViewPager from a list of CockpitPage entries, starting with the recorded, average and
 * elevation pages. The first instantiateItem for a page inflates its view, fills in the icon and
 * labels, and caches the view on the page; later calls re-add that same view. destroyItem only
 * detaches the view, so the cached copy survives. addPageType inserts each type at most once,
 * re-sorts by enum order and notifies the pager, which then uses getItemPosition to find where
 * existing views moved.
 */
package org.mibevel.lib.view.cockpit;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.units.ThemeAttrs;
import app.units.UnitFormatter;

import org.mibevel.lib.DrawableIds;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.ViewResourceIds;

public class CockpitPagerAdapter extends PagerAdapter {
	
	/**
	 * Declaration order is display order, because CockpitPage compares ordinals; reordering the
	 * constants reorders the pages.
	 */
	public static enum PageType {
		RECORDED_PAGE, REMAINING_PAGE, AVERAGE_PAGE, ELEVATION_PAGE, WEATHER_PAGE, HEALTH_PAGE, EBIKE_REMAINING_PAGE;
		}
	
	private final LayoutInflater inflater;
	/**
	 * Raw list of CockpitPage, kept sorted by page type whenever a page is added.
	 */
	private final ArrayList pages;
	/**
	 * Holds the same types as pages and is used to reject duplicate additions.
	 */
	private final HashSet<PageType> enabledPageTypes;
	/**
	 * Supplies the unit labels shown on the pages.
	 */
	private final UnitFormatter tripStats;
	
	public CockpitPagerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		tripStats = UnitFormatter.getInstance(context);
		pages = new ArrayList();
		enabledPageTypes = new HashSet<PageType>();
		// Initial ordinals 0, 2 and 3 are added in ascending order, so no sort is needed here.
		pages.add(new CockpitPage(PageType.RECORDED_PAGE));
		enabledPageTypes.add(PageType.RECORDED_PAGE);
		pages.add(new CockpitPage(PageType.AVERAGE_PAGE));
		enabledPageTypes.add(PageType.AVERAGE_PAGE);
		pages.add(new CockpitPage(PageType.ELEVATION_PAGE));
		enabledPageTypes.add(PageType.ELEVATION_PAGE);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches only; the view stays cached in its page and is reused by instantiateItem.
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Objects other than views are reported as unchanged.
		if (!(object instanceof View)) {
			return PagerAdapter.POSITION_UNCHANGED;
		}
		
		View view = (View) object;
		// After an insertion, indices shift: adding REMAINING_PAGE moves the average page's view
		// from index 1 to 2.
		for (int i=0; i < pages.size(); i++) {
			View pageView = ((CockpitPage) pages.get(i)).getView();
			if ((pageView != null) && pageView.equals(view)) {
				return i; 
			}
		}
		return PagerAdapter.POSITION_UNCHANGED;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// position must lie between 0 and getCount() - 1.
		CockpitPage page = (CockpitPage) this.pages.get(position);
		View view = page.getView();
		
		if (view == null) {
			view = this.inflater.inflate(ViewResourceIds.cockpitPage, container, false);
			
			((TextView) view.findViewById(ResourceIdsMany.cockpitTitleTop)).setText(StringIds.pageTitle);
			((TextView) view.findViewById(ResourceIdsMany.cockpitTitleBottom)).setText(StringIds.pageTitle);
			TextView valueTopText = ((TextView) view.findViewById(ResourceIdsMany.cockpitValueTop));
			TextView valueBottomText = ((TextView) view.findViewById(ResourceIdsMany.cockpitValueBottom));
			ImageView iconView = ((ImageView) view.findViewById(ResourceIdsMany.cockpitIcon));
			// The theme's primary text colour with SRC_IN tints each icon's shape in that colour.
			int color = ContextCompat.getColor(view.getContext(),
					ThemeAttrs.ThemeAttrsProvider.getInstance(view.getContext()).getPrimaryTextAttr());
			ColorFilter colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN);
			// Each case picks an icon and fills the two value labels for its page type.
			switch (page.getPageType()) {
				case RECORDED_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.recordedIcon);
					icon.setColorFilter(colorFilter);

					valueTopText.setText(tripStats.getDistanceUnit());
					valueBottomText.setText(tripStats.getDurationUnit());
					iconView.setImageDrawable(icon);
					break;
				}
				case REMAINING_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.remainingIcon);
					icon.setColorFilter(colorFilter);

					valueTopText.setText(tripStats.getDistanceUnit());
					valueBottomText.setText(tripStats.getDurationUnit());
					iconView.setImageDrawable(icon);
					break;
				}
				case AVERAGE_PAGE:
				{
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.averageIcon);
					icon.setColorFilter(colorFilter);

					valueTopText.setText(tripStats.getHeartRateUnit());
					valueBottomText.setText(tripStats.getPaceUnit());
					iconView.setImageDrawable(icon);
					break;
				}
                case ELEVATION_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.elevationIcon);
					icon.setColorFilter(colorFilter);

					valueTopText.setText(tripStats.getSmallDistanceUnit());
					valueBottomText.setText(tripStats.getSmallDistanceUnit());
					iconView.setImageDrawable(icon);

					// These icons are optional in the layout, hence the null checks before use.
					ImageView altitudeIcon = ((ImageView) view.findViewById(ResourceIdsMany.cockpitAltitudeIcon));
					if (altitudeIcon != null) {
						icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.altitudeIcon);
						icon.setColorFilter(colorFilter);

						altitudeIcon.setImageDrawable(icon);
                    	altitudeIcon.setVisibility(View.VISIBLE);
                    }

					ImageView ascentIcon = ((ImageView) view.findViewById(ResourceIdsMany.cockpitAscentIcon));
					if (ascentIcon != null) {
						icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.ascentIcon);
						icon.setColorFilter(colorFilter);

						ascentIcon.setImageDrawable(icon);
						ascentIcon.setVisibility(View.VISIBLE);
	                }
                    break;
                }
				case WEATHER_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.weatherIcon);
					icon.setColorFilter(colorFilter);

					// The weather page hides both value labels, the bottom title and the ascent
					// icon, leaving the icon and top title.
					valueTopText.setVisibility(View.GONE);
					valueBottomText.setVisibility(View.GONE);
					view.findViewById(ResourceIdsMany.cockpitTitleBottom).setVisibility(View.GONE);
					view.findViewById(ResourceIdsMany.cockpitAscentIcon).setVisibility(View.GONE);
					iconView.setImageDrawable(icon);
					break;
				}
				case EBIKE_REMAINING_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.ebikeIcon);
					icon.setColorFilter(colorFilter);

					valueTopText.setText(tripStats.getDistanceUnit());
					valueBottomText.setText(tripStats.getSmallDistanceUnit());
					iconView.setImageDrawable(icon);
					break;
				}

				case HEALTH_PAGE: {
					Drawable icon = ContextCompat.getDrawable(view.getContext(), DrawableIds.healthIcon);
					icon.setColorFilter(colorFilter);
					// Unlike the other pages, health shows fixed strings instead of unit labels.
					String title = this.inflater.getContext().getString(StringIds.healthTitle);
					valueTopText.setText(title);
					String subTitle = this.inflater.getContext().getString(StringIds.healthSubtitle);
					valueBottomText.setText(subTitle);
					iconView.setImageDrawable(icon);
					break;
                }
            }
			// Cached so that later instantiations skip the setup above.
			page.setView(view);
		}
		// Runs on every instantiation, for cached and freshly inflated views alike.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity check is enough.
		return view == object;
	}
	
	public boolean addPageType(PageType pageType) {
		// A duplicate type makes add return false, leaving pages untouched and no notification
		// sent.
		if (enabledPageTypes.add(pageType)) {
			this.pages.add(new CockpitPage(pageType));
			// Places the new page by ordinal, e.g. WEATHER_PAGE lands after ELEVATION_PAGE.
			Collections.sort(this.pages);
			notifyDataSetChanged();
			return true;
		}
		return false;
	}
	
	/**
	 * Position is not checked here; an out-of-range value fails in the list lookup.
	 */
	public CockpitPage getPage(int position) { return (CockpitPage) pages.get(position); }
}
