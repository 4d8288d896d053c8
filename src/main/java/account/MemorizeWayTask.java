/*
 * Bookmarks a way on the server by UUID and user key, converts the returned way and inserts it
 * locally with its source set to bookmarks. getMemorizedId returns the new row id.
 */
package account;

import android.content.Context;
import android.net.Uri;

import io.swagger.client.ApiException;
import io.swagger.client.api.WayApi;

import app.model.Way2;
import app.provider.WayContract;

public class MemorizeWayTask extends WayTask
{
	private final String uuid;
	private final String userKey;

	public MemorizeWayTask( Context context, String uuid, String userKey )
	{
		super( context );

		this.uuid = uuid;
		this.userKey = userKey;
	}

	@Override
	protected void doRequest() throws ApiException
	{
		WayApi api = new WayApi();
		Way2 way = toEntity( api.wayMemorizeUuidPut( uuid, userKey ) );

		// Overrides the source copied by toEntity so the local copy is filed under bookmarks.
		way.setWaySource( Way2.WayScope.BOOKMARKS.getValue() );

		Uri inserted = context.getContentResolver().insert( WayContract.WayUris.WAY_URI, way.toContentValues() );

		memorizedWayId = WayContract.WayUris.getWayId( inserted );

		succeeded = true;
	}

	/**
	 * Stays -1 until doRequest has finished.
	 */
	private long memorizedWayId = -1;

	public long getMemorizedId()
	{
		return memorizedWayId;
	}
}
