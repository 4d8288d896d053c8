package org.mibevel.wear.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import org.mibevel.wear.ui.SpeedometerFragment;
import org.mibevel.wear.ui.TbtFragment;
import org.mibevel.wear.ui.WayChartFragment;

/**
 * The cockpit's pages in one row, in the order of PageType: speedometer, turn-by-turn, height
 * chart. A page shown later (addPage) takes its place in that order, so turn-by-turn is always
 * column 1 when it is shown.
 */
public class CockpitPagerAdapter extends FragmentGridPagerAdapter {

    public enum PageType {
        SPEEDOMETERFRAGMENT(SpeedometerFragment.class),
        TBTFRAGMENT(TbtFragment.class),
        WAYCHARTFRAGMENT(WayChartFragment.class);

        private final Class<? extends Fragment> fragmentClass;

        PageType(Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }
    }

    private final Context context;
    /**
     * An EnumMap iterates in PageType order, which is the column order.
     */
    private final EnumMap<PageType, Fragment> pages = new EnumMap<>(PageType.class);

    /**
     * The set is copied: the caller may add to it later and then call addPage.
     */
    public CockpitPagerAdapter(Context context, Set<PageType> visiblePages, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        for (PageType pageType : visiblePages) {
            addPage(pageType);
        }
    }

    /**
     * Adds the page if it is not shown yet. The caller calls notifyDataSetChanged afterwards.
     */
    public void addPage(PageType pageType) {
        if (!pages.containsKey(pageType)) {
            pages.put(pageType, Fragment.instantiate(context, pageType.fragmentClass.getName()));
        }
    }

    /**
     * The fragments of all pages, in column order.
     */
    public List<Fragment> getFragments() {
        return new ArrayList<>(pages.values());
    }

    @Override
    public Fragment getFragment(int row, int column) {
        return getFragments().get(column);
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        return pages.size();
    }
}
