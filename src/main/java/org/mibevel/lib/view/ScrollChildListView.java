/*
 * Makes a ListView as tall as all its items. updateHeight measures every adapter view and sets the
 * layout height to their sum plus the dividers. It runs on attach, in setAdapter, and on each data
 * change while autoUpdate is on, through an observer that setAdapter moves from the old adapter to
 * the new one.
 */
package org.mibevel.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import timber.log.Timber;

/**
 * listview that has no own scrolling
 *
 */
public class ScrollChildListView extends ListView implements View.OnTouchListener
{
	private final AdapterDataObserver dataObserver = new AdapterDataObserver();
	private boolean autoUpdate = true;
	private boolean touchLocked = false;

	/**
	 * declare constructors to support inflating from xml
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScrollChildListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * sets the height so that all items fit
	 */
	public void updateHeight()
	{
		final ListAdapter adapter = getAdapter();
		if (adapter == null)
		{
			return;
		}
		// The mode is UNSPECIFIED, so the current width is not enforced as a limit while items
		// measure.
		final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// One view is reused as convertView for every position and is measured and summed one
			// position at a time.
			view = adapter.getView(i, view, this);
			if (i == 0)
			{
				view.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			view.measure(widthSpec, MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		final ViewGroup.LayoutParams params = getLayoutParams();
		// Dividers sit only between items: 3 items of 40 px with a 2 px divider give 120 + 2*2 =
		// 124; an empty adapter gives 0 thanks to the max.
		params.height = totalHeight + getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		setLayoutParams(params);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		setOnTouchListener(this);
		updateHeight();
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		if (touchLocked)
		{
			return true;
		}
		// This view's performClick returns false, so the touch is reported unconsumed and the
		// ListView still handles it itself.
		return v.performClick();
	}

	@Override
	public boolean performClick()
	{
		super.performClick();
		return false;
	}

	/**
	 * set auto update
	 * 
	 * @param autoUpdate
	 */
	public void setAutoUpdate(final boolean autoUpdate)
	{
		this.autoUpdate = autoUpdate;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		final ListAdapter oldAdapter = getAdapter();
		if (oldAdapter != null)
		{
			try
			{
				// Unregistering an observer the old adapter does not hold throws
				// IllegalStateException, which is ignored so that swapping adapters still
				// proceeds.
				oldAdapter.unregisterDataSetObserver(dataObserver);
			}
			catch (final IllegalStateException e)
			{
				// observer was not registered
			}
		}
		if (adapter != null)
		{
			try
			{
				adapter.registerDataSetObserver(dataObserver);
			}
			catch (final IllegalStateException e)
			{
				// observer is already registered
			}
			catch (final Exception e)
			{
				Timber.d("Could not add own data observer");
			}
		}
		super.setAdapter(adapter);
		updateHeight();
	}

	final private class AdapterDataObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			// With autoUpdate off, data changes leave the height as it is until updateHeight is
			// called directly.
			if (autoUpdate)
			{
				Timber.d("On data set changed");
				updateHeight();
			}
		}
	}
}
