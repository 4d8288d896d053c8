// Stand-in for the old Wear UI library (android.support.wearable.view.GridPagerAdapter): supplies the pages of a
// GridViewPager, in rows of columns.
package android.support.wearable.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class GridPagerAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Called before pages are added or removed. */
    public void startUpdate(ViewGroup container) {
    }

    /** Creates the page at row and column in container and returns the object that stands for it. */
    protected abstract Object instantiateItem(ViewGroup container, int row, int column);

    /** Removes the page that instantiateItem created. */
    protected abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    /** Called when the pages added or removed since startUpdate are done. */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /** Makes the pager showing this adapter build its page again. */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
