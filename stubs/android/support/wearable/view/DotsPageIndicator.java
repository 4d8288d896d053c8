// Stand-in for the old Wear UI library (android.support.wearable.view.DotsPageIndicator): a row of dots, one per column
// of the pager's current row, the current column's dot larger and brighter.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {

    private GridViewPager mPager;
    private final float mDotSpacing;
    private final float mDotRadius;
    private final float mDotRadiusSelected;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dot spacing, radii and colours come only from screen density and fixed values; unlike the
     * Wear library's indicator, this stub reads no dot attributes from attrs.
     */
    public DotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSpacing = 8f * density;
        mDotRadius = 2.1f * density;
        mDotRadiusSelected = 3.1f * density;
        mDotPaint.setColor(0x80FFFFFF);
        mDotPaintSelected.setColor(0xFFFFFFFF);
    }

    /** Shows the pages of this pager and follows its moves. */
    public void setPager(GridViewPager pager) {
        if (mPager != null && mPager != pager) {
            mPager.setPageChangeCallback(null);
        }
        mPager = pager;
        if (pager != null) {
            pager.setPageChangeCallback(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private int getDotCount() {
        if (mPager == null || mPager.getAdapter() == null || mPager.getAdapter().getRowCount() == 0) {
            return 0;
        }
        return mPager.getAdapter().getColumnCount(mPager.getCurrentItem().y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getDotCount() * mDotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mDotRadiusSelected) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Dots stay fully opaque at all times; the library's indicator can fade them out while the
     * pager is idle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count == 0) {
            return;
        }
        int selected = mPager.getCurrentItem().x;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (contentWidth - count * mDotSpacing) / 2f + mDotSpacing / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += mDotSpacing) {
            if (i == selected) {
                canvas.drawCircle(x, y, mDotRadiusSelected, mDotPaintSelected);
            } else {
                canvas.drawCircle(x, y, mDotRadius, mDotPaint);
            }
        }
    }
}
