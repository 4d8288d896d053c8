/*
 * Shows routing profiles as inflated rows, each tagged with its profile and acting as a
 * single-choice selector through onClick. setServers rebuilds the rows and clicks the first one.
 * selectServer and setEnabledBox click a matching row in code, and forceSelect lets one such click
 * select a row whose state is not 100. The checked row index and the current profile are kept in
 * the saved-state Bundle, and the index is reapplied to the radio buttons when the view is
 * attached.
 */
package org.mibevel.lib.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Collection;

import org.mibevel.lib.ColorIds;
import org.mibevel.lib.ResourceIds;
import org.mibevel.lib.LayoutIds;
import org.mibevel.lib.routing.profile.RoutingProfile;
import org.mibevel.lib.store.purchase.PurchaseManager;
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity;
import org.mibevel.lib.ui.ActivityFactory;

/**
 * layout container for displaying content
 * 
 */
public class RoutingProfilesLayout extends LinearLayout implements View.OnClickListener
{
	/**
	 * Profile of the row last selected in onClick, or restored from saved state; it stays null
	 * until one of those happens.
	 */
	private RoutingProfile currentServer = null;
	/**
	 * Row index restored from saved state and applied in onAttachedToWindow; -1 means nothing was
	 * restored.
	 */
	private int activeId = -1;
	/**
	 * One-shot flag set by selectServer so that the next onClick selects its row whatever the
	 * state; onClick clears it when it selects.
	 */
	private boolean forceSelect = false;

	/**
	 * constructor for inflating from xml
	 * 
	 * @param context
	 * @param attrs
	 */
	public RoutingProfilesLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * add normal item
	 */
	private void addServerItem(final RoutingProfile profile)
	{
		final int state = profile.getState(getContext());
		// Profiles in state 300 get no row, so row indexes count only the remaining profiles.
		if (state != 300)
		{
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			final View mItem = inflater.inflate(LayoutIds.routingProfileItem, this, false);
			final TextView text = (TextView) mItem.findViewById(ResourceIds.routingProfileName);
			final int serverNameId = profile.getNameResId();
			// When getNameResId returns 0, the profile's name string is shown instead of a
			// resource.
			if (serverNameId != 0)
			{
				text.setText(serverNameId);
			}
			else
			{
				text.setText(profile.getName());
			}
			// Rows in state 200 or 400 are still added and clickable but use the unavailable text
			// color; updatePurchaseState later recolors rows that reach state 100.
			if (state == 200 || state == 400)
			{
				text.setTextColor(ContextCompat.getColor(getContext(), ColorIds.profileUnavailableText));
			}
			// The tag links the row back to its profile, which onClick, selectServer and
			// updatePurchaseState read.
			mItem.setTag(profile);
			mItem.setOnClickListener(this);
			addView(mItem);
		}
	}

	/**
	 * select first item
	 */
	private void selectFirstItem()
	{
		// Clicking row 0 goes through onClick, so it is selected only if its state is 100 or
		// forceSelect is set; otherwise the click may open the details screen or show an error.
		if (getChildCount() < 1)
		{
			return;
		}
		// autoselect first
		getChildAt(0).performClick();
	}

	/**
	 * uncheck all
	 */
	private void uncheckAll()
	{
		// Clears every row's radio so that only the one checked afterwards stays checked, giving
		// single-choice behavior across separate rows.
		for (int i = 0; i < getChildCount(); i++)
		{
			final View childAt = getChildAt(i);
			final RadioButton checkBox = (RadioButton) childAt.findViewById(ResourceIds.routingProfileRadio);
			checkBox.setChecked(false);
		}
	}

	/**
	 * get index of the checked item
	 * 
	 * @return index of the checked item, -1 if none is checked
	 */
	private int getEnabledBox()
	{
		// Returns the first checked row's index, which onSaveInstanceState stores as activeId.
		for (int i = 0; i < getChildCount(); i++)
		{
			final View childAt = getChildAt(i);
			final RadioButton checkBox = (RadioButton) childAt.findViewById(ResourceIds.routingProfileRadio);
			if (checkBox.isChecked())
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * set new server
	 * 
	 * @param servers
	 */
	public void setServers(final Collection<RoutingProfile> servers)
	{
		// Old rows are removed first, so repeated calls do not duplicate rows; each profile's
		// state is read once, when its row is added.
		removeAllViews();
		for (final RoutingProfile server : servers)
		{
			addServerItem(server);
		}

		selectFirstItem();
	}

	/**
	 * force selection
	 *
	 * @param serverInfoStorage the profile to select
	 * @param force true if should be selected even if not enabled
	 */
	public void selectServer(final RoutingProfile serverInfoStorage, final boolean force)
	{
		if (serverInfoStorage == null)
		{
			return;
		}
		final int state = serverInfoStorage.getState(getContext());
		// Without force, a profile whose state is not 100 is ignored, and forceSelect is left
		// unchanged.
		if (state != 100 && !force)
		{
			return;
		}
		// The flag is set before the click so that onClick sees it; profiles are matched with
		// equals, and only the first matching row is clicked.
		forceSelect = force;
		for (int i = 0; i < getChildCount(); i++)
		{
			final View childAt = getChildAt(i);
			final RoutingProfile storage = (RoutingProfile) childAt.getTag();
			if (serverInfoStorage.equals(storage))
			{
				childAt.performClick();
				break;
			}
		}
	}

	/**
	 * update purchase states
	 */
	public void updatePurchaseState()
	{
		try
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				final View childAt = getChildAt(i);
				final RoutingProfile storage = (RoutingProfile) childAt.getTag();
				// Only rows whose state is now 100 are recolored; no row is switched back to the
				// unavailable color here.
				if (storage.getState(getContext()) == 100)
				{
					final TextView text = (TextView) childAt.findViewById(ResourceIds.routingProfileName);
					text.setTextColor(ContextCompat.getColor(getContext(), ColorIds.profileAvailableText));
				}
			}
		}
		catch (Exception e)
		{
			// An exception stops recoloring of the remaining rows and is passed with a message to
			// k.a.a.k.
			k.a.a.k(e, "Could not update purchase state");
		}
	}

	/**
	 * @return the current server
	 */
	public RoutingProfile getCurrentServer()
	{
		return currentServer;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Restoring only sets the radios and does not call onClick; currentServer comes from the
		// Bundle instead.
		if (activeId > -1)
		{
			setEnabledBox(activeId);
		}
	}

	@Override
	public void onClick(final View v)
	{
		final RoutingProfile storage = (RoutingProfile) v.getTag();
		final int state = storage.getState(getContext());
		final PurchaseManager manager = ActivityFactory.getInstance(getContext()).getPurchaseManager();
		final String id = storage.getProductId(manager);
		// State 100, or a pending forced selection, selects the row. State 200 opens the extras
		// details for the profile's product id. State 400 shows the purchase manager's error text
		// only for a positive message id. Any other state does nothing.
		if (state == 100 || forceSelect)
		{
			currentServer = storage;
			// Clearing the flag here limits a forced selection to a single click.
			forceSelect = false;
			uncheckAll();
			final RadioButton checkBox = (RadioButton) v.findViewById(ResourceIds.routingProfileRadio);
			checkBox.setChecked(true);
		}
		else if (state == 200)
		{
			org.mibevel.lib.utils.ui.UiUtils.performClickFeedback(v);
			ExtrasDetailsActivity.start(getContext(), id);
		}
		else if (state == 400)
		{
			final int errorMessage = manager.getErrorMessageId(id);
			if (errorMessage > 0)
			{
				org.mibevel.lib.utils.ui.UiUtils.performClickFeedback(v);
				org.mibevel.lib.utils.ui.UiUtils.showMessage(getContext(), null, getContext().getString(errorMessage));
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable stateParcelable)
	{
		if (stateParcelable instanceof Bundle)
		{
			final Bundle bundle = (Bundle) stateParcelable;
			// Reads this view's own keys, then hands the nested superState to LinearLayout; any
			// other Parcelable goes straight to super.
			activeId = bundle.getInt("activeId");
			currentServer = (RoutingProfile) bundle.getSerializable("currentItem");
			super.onRestoreInstanceState(bundle.getParcelable("superState"));
			return;
		}
		super.onRestoreInstanceState(stateParcelable);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		final Bundle bundle = new Bundle();
		// Saves the checked index (-1 if none), the current profile and the superclass state under
		// the three keys that onRestoreInstanceState reads.
		bundle.putInt("activeId", getEnabledBox());
		bundle.putSerializable("currentItem", currentServer);
		bundle.putParcelable("superState", super.onSaveInstanceState());
		return bundle;
	}

	/**
	 * set and select new selected router
	 *
	 * @param serverInfoStorage
	 */
	public void setEnabledBox(final RoutingProfile serverInfoStorage)
	{
		// Goes through selectServer without force, so only a profile in state 100 is selected.
		selectServer(serverInfoStorage, false);
	}

	/**
	 * set enabled id
	 * 
	 * @param id
	 */
	private void setEnabledBox(final int id)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			final View childAt = getChildAt(i);
			final RadioButton checkBox = (RadioButton) childAt.findViewById(ResourceIds.routingProfileRadio);
			// An id equal to or past the row count leaves every radio unchecked.
			checkBox.setChecked(i == id);
		}
	}
}
