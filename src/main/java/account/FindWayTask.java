/*
 * Loads one way by UUID from the server, optionally with user data, and inserts it into the local
 * way provider when it belongs to the current profile. getWayId then returns the new row id.
 */
package account;

import android.content.Context;
import android.net.Uri;

import io.swagger.client.ApiException;
import io.swagger.client.api.WayQueryApi;
import io.swagger.client.model.WayResponse;

import app.model.Way2;
import app.provider.WayContract;
import org.mibevel.lib.userprofile.UserProfileStore;

public class FindWayTask extends WayTask
{
	private final String wayUuid;
	private final int withUser;

	public FindWayTask( Context context, String wayUuid, boolean loadUserData )
	{
		super( context );
		this.wayUuid = wayUuid;
		// Sent to the API as 1 or 0.
		this.withUser = loadUserData ? 1 : 0;
	}

	@Override
	protected void doRequest() throws ApiException
	{
		// Without a local user profile, nothing is requested and succeeded stays false.
		if (!UserProfileStore.hasUserProfile( context )) return;

		WayQueryApi api = new WayQueryApi();

		WayResponse response = api.findWayByUuidWithUser( wayUuid, withUser );

		if (null == response) return;

		Way2 way = toEntity( response.getWay() );

		// only store ways that belong to the current user
		if (way.getFeUserId() != UserProfileStore.getUserProfileId( context )) return;

		Uri inserted = context.getContentResolver().insert( WayContract.WayUris.WAY_URI, way.toContentValues() );

		if (null != inserted)
		{
			// wayId stays 0 unless the insert returns a URI.
			wayId = WayContract.WayUris.getWayId( inserted );
			succeeded = true;
		}
	}

	private long wayId;

	public long getWayId()
	{
		return wayId;
	}
}
