/*
 * Pairs a cockpit page type with a view that is created later and cached. Sorting compares enum
 * ordinals, so pages follow PageType declaration order, and compareTo throws ClassCastException
 * for anything that is not a CockpitPage.
 */
package org.mibevel.lib.view.cockpit;

import android.view.View;

public class CockpitPage implements Comparable {
	private final CockpitPagerAdapter.PageType pageType;
	private View view = null;
	
	public CockpitPage(CockpitPagerAdapter.PageType pageType) {
		super();
		this.pageType = pageType;
	}
	
	public int comparePageType(CockpitPage another) {
		return this.getPageType().ordinal()-another.getPageType().ordinal();
	}
	
	public CockpitPagerAdapter.PageType getPageType() {
		return pageType;
	}
	public View getView() {
		return view;
	}
	
	public void setView(View view) {
		this.view = view;
	}

	@Override
	public int compareTo(Object another) {
		return this.comparePageType((CockpitPage) another);
	}
}
