/*
 * Runs one server query for ways and copies the results into the local provider, skipping any
 * whose server id is already there. doRequest needs a stored user profile and passes the
 * constructor's parameters unchanged to findWays. It sets succeeded only after every returned way
 * has been checked by isStored, which queries the ways URI for a matching serverId, and inserted
 * if absent.
 */
package account;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import io.swagger.client.ApiException;
import io.swagger.client.api.WayQueryApi;
import io.swagger.client.model.Way;
import io.swagger.client.model.WaysResponse;

import app.model.Way2;
import app.provider.WayContract;
import org.mibevel.lib.userprofile.UserProfileStore;

/**
 * The way search: loads one page of the user's ways that match the search key, filter and sort from
 * the server and stores those not yet stored, for the way list to read from the provider.
 */
public class Target extends WayTask
{
	private final List<String> wayFilter;
	private final String waySort;
	private final int offset;
	private final int limit;
	private final int withUser;
	private final String searchKey;

	public Target( Context context, List<String> wayFilter, String waySort, int offset, int limit, boolean loadUserData, String searchKey )
	{
		super( context );
		this.wayFilter = wayFilter;
		this.waySort = waySort;
		this.offset = offset;
		this.limit = limit;
		// The flag is sent as a number, so loadUserData true gives 1 and false gives 0.
		this.withUser = loadUserData ? 1 : 0;
		this.searchKey = searchKey;
	}

	@Override
	protected void doRequest() throws ApiException
	{
		if (!UserProfileStore.hasUserProfile( context )) return;

		WaysResponse response = new WayQueryApi().findWays( searchKey, wayFilter, waySort, offset, limit, withUser );

		// A missing response or way list ends the request without setting succeeded.
		if (null == response || null == response.getWays()) return;

		for (Way way : response.getWays())
		{
			if (!isStored( way.getServerId() ))
			{
				context.getContentResolver().insert( WayContract.WayUris.WAY_URI, toEntity( way ).toContentValues() );
			}
		}
		succeeded = true;
	}

	private boolean isStored( Integer serverId )
	{
		// A way without a server id counts as not stored, so it is always inserted.
		if (null == serverId) return false;
		try (Cursor cursor = context.getContentResolver().query( WayContract.WaysUris.WAYS_URI,
				new String[]{ "_id" }, "serverId = ?", new String[]{ String.valueOf( serverId ) }, null ))
		{
			return null != cursor && cursor.getCount() > 0;
		}
	}

	public int getOffset()
	{
		return offset;
	}

	public String getSearchKey()
	{
		return searchKey;
	}
}
