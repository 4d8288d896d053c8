package org.mibevel.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * class to indicate scrolling state
 *
 */
public class ObservableScrollView extends ScrollView
{
	private OnBottomReachedListener scrollListener;
	private int lastContentHeight = 0;

	/**
	 * constructor for inflating from xml
	 * 
	 * @param context
	 * @param attrs
	 */
	public ObservableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * check for scroll position
	 * 
	 * @return true if not at top position
	 */
	public boolean isScrolled()
	{
		// Scroll offsets of 0 and 1 px both count as the top position.
		return getScrollY() > 1;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		final int contentHeight = getChildAt(0).getHeight();
		// The bottom counts as reached within 10 px of the child's end. For example, with a view
		// height of 800 and content of 1500 it triggers once scrollY is at least 690.
		if (getHeight() + y >= contentHeight - 10)
		{
			// Fires once per content height. Further scrolling at the bottom repeats nothing until
			// the content height changes.
			if (lastContentHeight != contentHeight)
			{
				lastContentHeight = contentHeight;
				if (scrollListener != null)
				{
					scrollListener.onBottomReached();
				}
			}
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}

	/**
	 * set scrolling listener
	 * 
	 * @param scrollListener
	 */
	public void setListScrollListener(final OnBottomReachedListener scrollListener)
	{
		this.scrollListener = scrollListener;
	}

	/**
	 * interface to indicate scrolled to bottom
	 * 
	 */
	public interface OnBottomReachedListener
	{
		/**
		 * method called when scrolled to bottom
		 */
		void onBottomReached();
	}
}
