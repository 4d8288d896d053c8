// Stand-in for the old Wear UI library (android.support.wearable.view.WearableListView): a vertical RecyclerView list
// that reports taps on its items and on the empty region above them, and tells item views whether they are the one
// nearest the list's centre.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public class WearableListView extends RecyclerView {

    /** Receives taps on the list. */
    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    /** Implemented by item views that change when they come to or leave the centre of the list. */
    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The adapter of a WearableListView. */
    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    private ClickListener mClickListener;
    /** Whether each item view was last told it is at the centre. */
    private final WeakHashMap<View, Boolean> mCentered = new WeakHashMap<>();
    private final GestureDetector mTapDetector;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
        // Quick taps in a row are single taps each.
        mTapDetector.setOnDoubleTapListener(null);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateCenter(true);
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Sees every event once, whether an item view or the list itself handles it.
        mTapDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    private boolean onTap(float x, float y) {
        if (mClickListener == null) {
            return false;
        }
        View child = findChildViewUnder(x, y);
        if (child != null) {
            mClickListener.onClick((ViewHolder) getChildViewHolder(child));
            return true;
        }
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null || y < first.getTop()) {
            mClickListener.onTopEmptyRegionClick();
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCenter(false);
    }

    /** Tells the item views that implement OnCenterProximityListener whether they are the central one. */
    private void updateCenter(boolean animate) {
        float center = getHeight() / 2f;
        View central = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - center);
            if (distance < best) {
                best = distance;
                central = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof OnCenterProximityListener)) {
                continue;
            }
            boolean isCentral = child == central;
            Boolean was = mCentered.get(child);
            if (was != null && was == isCentral) {
                continue;
            }
            mCentered.put(child, isCentral);
            if (isCentral) {
                ((OnCenterProximityListener) child).onCenterPosition(animate);
            } else {
                ((OnCenterProximityListener) child).onNonCenterPosition(animate);
            }
        }
    }
}
