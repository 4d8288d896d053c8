// Stand-in for the old Wear UI library (android.support.wearable.view.GridViewPager): a plain ViewGroup that shows one
// page of its GridPagerAdapter at a time; a horizontal swipe moves one column, a vertical swipe one row (to column 0).
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class GridViewPager extends ViewGroup {

    private GridPagerAdapter mAdapter;
    private int mRow;
    private int mColumn;
    /** The page on screen, as instantiateItem returned it, and where it came from. */
    private Object mCurrentObject;
    private int mCurrentObjectRow;
    private int mCurrentObjectColumn;
    /** Told when the page or the adapter changes (the page indicator). */
    private Runnable mPageChangeCallback;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the position where it is still there, then builds the page again.
            moveTo(mRow, mColumn, true);
        }
    };
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's pages, starting at row 0, column 0. */
    public void setAdapter(GridPagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            if (mCurrentObject != null) {
                mAdapter.startUpdate(this);
                mAdapter.destroyItem(this, mCurrentObjectRow, mCurrentObjectColumn, mCurrentObject);
                mCurrentObject = null;
                mAdapter.finishUpdate(this);
            }
        }
        mAdapter = adapter;
        mRow = 0;
        mColumn = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        moveTo(0, 0, true);
    }

    GridPagerAdapter getAdapter() {
        return mAdapter;
    }

    void setPageChangeCallback(Runnable callback) {
        mPageChangeCallback = callback;
    }

    /** The page on screen: x is its column, y its row. */
    public Point getCurrentItem() {
        return new Point(mColumn, mRow);
    }

    /** Shows the page at row and column, or the nearest one that exists. */
    public void setCurrentItem(int row, int column) {
        moveTo(row, column, false);
    }

    private void moveTo(int row, int column, boolean rebuild) {
        int rows = mAdapter != null ? mAdapter.getRowCount() : 0;
        int newRow = Math.max(0, Math.min(row, rows - 1));
        int columns = rows > 0 ? mAdapter.getColumnCount(newRow) : 0;
        int newColumn = Math.max(0, Math.min(column, columns - 1));
        boolean moved = newRow != mRow || newColumn != mColumn;
        mRow = newRow;
        mColumn = newColumn;
        if (mAdapter != null && (moved || rebuild || mCurrentObject == null)) {
            mAdapter.startUpdate(this);
            if (mCurrentObject != null) {
                mAdapter.destroyItem(this, mCurrentObjectRow, mCurrentObjectColumn, mCurrentObject);
                mCurrentObject = null;
            }
            if (columns > 0) {
                mCurrentObject = mAdapter.instantiateItem(this, mRow, mColumn);
                mCurrentObjectRow = mRow;
                mCurrentObjectColumn = mColumn;
            }
            mAdapter.finishUpdate(this);
        }
        requestLayout();
        invalidate();
        if (mPageChangeCallback != null) {
            mPageChangeCallback.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mCurrentObject != null && mAdapter.isViewFromObject(child, mCurrentObject)) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        r - l - getPaddingRight(), b - t - getPaddingBottom());
            } else {
                // not the page on screen
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag beyond the slop is a swipe of the pager, not a touch of the page
                return Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        setCurrentItem(mRow, mColumn + (dx < 0 ? 1 : -1));
                    } else {
                        setCurrentItem(mRow + (dy < 0 ? 1 : -1), 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
