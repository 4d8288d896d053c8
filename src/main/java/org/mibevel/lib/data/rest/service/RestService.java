package org.mibevel.lib.data.rest.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import account.ApiRequest;
import account.ApiTask;
import account.AuthCodeTokenTask;
import account.FindWayTask;
import account.MapMatchingLoader;
import account.MultiRouteLoader;
import account.ProfileSyncTask;
import account.Target;
import account.ViaRouteLoader;
import account.WayDeleteRequest;
import account.WaypointRouteLoader;
import account.WaySyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.mibevel.lib.data.rest.workers.SyncFavoriteLocationsWorker;

/**
 * Class to handle rest requests.
 */
public class RestService extends Service {

	/**
	 * Single thread, so requests run one at a time in arrival order.
	 */
	private ExecutorService executor;
	/**
	 * Pending requests keyed by describeBundle output, locked on itself in onStartCommand.
	 */
	private HashMap activeTasks;
	/**
	 * Start id of the newest request, handed to stopSelf when no task is pending.
	 */
	private Integer lastStartId;

	/**
	 * Request several routes from one starting point and broadcast their ids.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runMultiRoute( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		String startingPoint = extras.getString( "startingPoint" );
		String title = extras.getString( "title" );
		String typeName = extras.getString( "type" );
		int targetLength = extras.getInt( "targetLength", 0 );
		MultiRouteLoader runner = new MultiRouteLoader( getApplicationContext(), typeName, startingPoint, targetLength, title );
		runner.execute();
		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", runner.getSucceeded() );
		intentBroadcast.putExtra( "errorMessage", runner.getStatusMessage() );
		intentBroadcast.putExtra( "wayIdList", runner.getRouteIds() );
		// Restricting the broadcast to this package keeps the result inside the app.
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );
		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Request a route via the given targets and broadcast the ids of the route and its alternative.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runViaRoute( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		String typeName = extras.getString( "type" );
		String title = extras.getString( "title" );
		String[] values = extras.getStringArray( "targets" );

		// Defaults when absent: no roundtrip, no recalculation, alternative and instructions
		// requested.
		boolean isRoundtrip = extras.getBoolean( "isRoundtrip", false );
		boolean isRecalculate = extras.getBoolean( "isRecalculate", false );
		boolean requestAlternative = extras.getBoolean( "requestAlternative", true );
		boolean requestInstructions = extras.getBoolean( "requestInstructions", true );
		int roundtripValue = extras.getInt( "roundtripValue", 0 );
		ViaRouteLoader runner = new ViaRouteLoader( getApplicationContext(),
				typeName,
				-1,
				null,
				title,
				Arrays.asList( values ),
				isRoundtrip,
				isRecalculate,
				requestAlternative,
				requestInstructions,
				roundtripValue );
		runner.execute();
		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", runner.getSucceeded() );
		intentBroadcast.putExtra( "errorMessage", runner.getStatusMessage() );
		intentBroadcast.putExtra( "wayId", runner.getPrimaryId() );
		intentBroadcast.putExtra( "altWayId", runner.getAlternativeId() );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );

		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Call a waypoint way and broadcast a result.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runWaypointRoute( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		ArrayList<String> wayPointList = extras.getStringArrayList( "waypointList" );
		String title = extras.getString( "title" );
		String typeName = extras.getString( "type" );
		int targetLength = extras.getInt( "targetLength", 0 );


		WaypointRouteLoader runner = new WaypointRouteLoader( getApplicationContext(), typeName, wayPointList, targetLength, title );
		runner.execute();
		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", runner.getSucceeded() );
		intentBroadcast.putExtra( "errorMessage", runner.getStatusMessage() );
		intentBroadcast.putExtra( "wayId", runner.getInsertedId() );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );
		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Delete a way, given by its local and server id, on the server and broadcast the result.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runWayDelete( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		// Missing ids read as 0.
		long wayId = extras.getLong( "wayId" );
		long serverId = extras.getLong( "serverId" );

		// Sends a WayDeleteRequest for the local and server way ids.
		ApiTask runner = new WayDeleteRequest( getApplicationContext(), wayId, serverId );
		runner.execute();
		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", runner.isSuccess() );
		intentBroadcast.putExtra( "errorMessage", runner.getErrorMessage() );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );

		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Create a string from a bundle.
	 *
	 * @param intentExtras Extras from the {@link android.content.Intent}.
	 * @return A string containing all non-null entries of a bundle, sorted by key.
	 */
	private String describeBundle( Bundle intentExtras ) {
		// Sorting makes the key independent of bundle iteration order, so equal extras give equal
		// strings, e.g. {action:a}{methodeId:1}. Arrays print by identity, so requests carrying
		// array extras never match each other. Null values are skipped, so a null extra and an
		// absent one give the same key.
		String[] array = intentExtras.keySet().toArray( new String[0] );
		Arrays.sort( array );

		StringBuilder result = new StringBuilder();
		for( String key : array ) {
			Object value = intentExtras.get( key );
			if( value != null ) {
				result.append( "{" ).append( key ).append( ":" ).append( value ).append( "}" );
			}
		}

		return result.toString();
	}

	/**
	 * Exchange an auth code with a token and broadcast the result.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runTokenExchange( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		String code = extras.getString( "code" );
		String originId = extras.getString( "url" );

		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );

		ApiRequest result = new AuthCodeTokenTask( getApplicationContext(), code, originId );
		result.execute();
		intentBroadcast.putExtra( "success", result.getSucceeded() );
		intentBroadcast.putExtra( "errorMessage", result.getStatusMessage() );

		// After a successful exchange, the profile sync result overwrites success and
		// errorMessage, so the broadcast reports the later step. The favorite sync is queued
		// whether or not the profile sync succeeded.
		if( result.getSucceeded() ) {
			ProfileSyncTask profile = new ProfileSyncTask( getApplicationContext() );
			profile.execute();
			intentBroadcast.putExtra( "success", profile.isSuccess() );
			intentBroadcast.putExtra( "errorMessage", profile.getErrorMessage() );
			if( profile.isSuccess() ) {
				profile.startProfileSync();
			}

			// Sync the favorite locations
			SyncFavoriteLocationsWorker.Companion.enqueueSync( getApplicationContext(),
					false,
					null );
		}

		// Sent once, after the whole chain has run.
		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Match GPS data to a way.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runMatching( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );

		String title = extras.getString( "title" );
		// A missing privateWay reads as 0.
		int privateWay = extras.getInt( "privateWay" );
		// Defaults used when the sender omits them.
		double gpsPrecision = extras.getDouble( "gpsPrecision", 15.0 );
		double matchingBeta = extras.getDouble( "matchingBeta", 5.0 );
		String geom = extras.getString( "geom" );
		int[] viaIndices = extras.getIntArray( "viaIndices" );

		MapMatchingLoader loader = new MapMatchingLoader( getApplicationContext(),
				geom,
				gpsPrecision,
				matchingBeta,
				title,
				privateWay,
				viaIndices );
		loader.execute();

		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", loader.getSucceeded() );
		intentBroadcast.putExtra( "errorMessage", loader.getStatusMessage() );
		intentBroadcast.putExtra( "wayId", loader.getStoredId() );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );

		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Upload a way to the server and broadcast the result with its server id.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runWaySync( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		long wayId = extras.getLong( "wayId" );

		WaySyncTask waySync = new WaySyncTask( getApplicationContext(), wayId );
		waySync.execute();

		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );
		intentBroadcast.putExtra( "success", waySync.isSuccess() );
		intentBroadcast.putExtra( "errorMessage", waySync.getErrorMessage() );
		intentBroadcast.putExtra( "serverId", waySync.getServerId() );
		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Execute a find way request and broadcast the result.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runWayLookup( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		String wayUuid = extras.getString( "wayUuid" );

		FindWayTask loader = new FindWayTask( getApplicationContext(), wayUuid, false );
		loader.execute();

		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", loader.isSuccess() );
		intentBroadcast.putExtra( "errorMessage", loader.getErrorMessage() );
		intentBroadcast.putExtra( "wayId", loader.getWayId() );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );
		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	/**
	 * Execute a way search and broadcast the result.
	 *
	 * @param extras Extras from the {@link android.content.Intent} to parse the needed information from.
	 */
	private void runWaySearch( Bundle extras ) {
		String broadcastAction = extras.getString( "action" );
		String searchKey = extras.getString( "searchKey" );
		ArrayList<String> wayFilter = extras.getStringArrayList( "wayFilter" );
		String waySort = extras.getString( "waySort" );
		int offset = extras.getInt( "offset", 0 );
		// Paging defaults start at the first result with 20 per page.
		int limit = extras.getInt( "limit", 20 );


		Target targetWaySearch = new Target( getApplicationContext(),
				wayFilter,
				waySort,
				offset,
				limit,
				false,
				searchKey );
		targetWaySearch.execute();

		Intent intentBroadcast = new Intent( broadcastAction );
		intentBroadcast.putExtra( "success", targetWaySearch.isSuccess() );
		intentBroadcast.putExtra( "errorMessage", targetWaySearch.getErrorMessage() );
		intentBroadcast.putExtra( "offset", targetWaySearch.getOffset() );
		intentBroadcast.putExtra( "searchKey", targetWaySearch.getSearchKey() );
		// Echoes the filter and sort so receivers can match the response to their request.
		intentBroadcast.putExtra( "wayFilter", wayFilter );
		intentBroadcast.putExtra( "waySort", waySort );
		intentBroadcast.setPackage( getApplicationContext().getPackageName() );

		LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( intentBroadcast );
	}

	@Override
	public void onCreate() {
		super.onCreate();

		executor = Executors.newSingleThreadScheduledExecutor();
		activeTasks = new HashMap();
	}

	@Override
	public void onDestroy() {

		// Shutdown lets queued tasks finish. onDestroy waits at most one second and then returns
		// even if a task is still running.
		if( !executor.isShutdown() ) {
			executor.shutdown();
		}

		if( !executor.isTerminated() ) {
			try {
				executor.awaitTermination( 1, TimeUnit.SECONDS );
			} catch( InterruptedException e ) {
				Logger.error( e, "Cannot await termination" );
				// Restores the interrupt flag cleared by catching InterruptedException.
				Thread.currentThread().interrupt();
			}
		}

		super.onDestroy();
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {

		// The lock makes lookup and insert one step, so two identical intents cannot both be
		// scheduled.
		synchronized( activeTasks ) {
			lastStartId = startId;
			// Extras must be present, because describeBundle dereferences them without a null
			// check.
			Bundle extras = intent.getExtras();
			// A request identical to a pending one is dropped. Its sender still gets the first
			// run's broadcast, since the action is the same.
			String methodCallKey = describeBundle( extras );
			// The key holds all extras, including auth codes, so only the method id is logged
			Logger.info( "starting method %d", extras.getInt( "methodeId" ) );
			MethodTask task = ( MethodTask ) activeTasks.get( methodCallKey );
			if( task == null ) {
				task = new MethodTask( methodCallKey, extras );
				activeTasks.put( methodCallKey, task );
				executor.execute( task );
			}
		}

		// Requests lost with a killed process are not redelivered.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind( Intent intent ) {
		return null;
	}

	/**
	 * Class that handles a rest call from a {@link android.os.Bundle}.
	 */
	public class MethodTask implements Runnable {

		private final Bundle extras;
		private final String key;

		public MethodTask( String key, Bundle extras ) {
			this.extras = extras;
			this.key = key;
		}

		@Override
		public void run() {
			// The key is "methodeId" as spelled. An id outside 1 to 9 runs nothing and sends no
			// broadcast, but still clears the key.
			int methodCall = extras.getInt( "methodeId" );
			// The one executor thread is reused, so the name shows the current method in logs.
			Thread.currentThread().setName( getClass().getName() + ", method: " + methodCall );
			switch( methodCall ) {
				case 1:
					runWaySearch( extras );
					break;

				case 2:
					runWayLookup( extras );
					break;

				case 3:
					runWayDelete( extras );
					break;

				case 4:
					runWaySync( extras );
					break;

				case 5:
					runTokenExchange( extras );
					break;

				case 6:
					runViaRoute( extras );
					break;

				case 7:
					runMatching( extras );
					break;

				case 8:
					runMultiRoute( extras );
					break;

				case 9:
					runWaypointRoute( extras );
					break;
			}

			synchronized( activeTasks ) {
				activeTasks.remove( key );
				if( activeTasks.isEmpty() ) {
					// Passing the newest start id means a start recorded after it keeps the service
					// alive. E.g. if start 5 arrives after stopSelf(4) was decided, the call is
					// ignored.
					stopSelf( lastStartId );
				}
			}
		}
	}
}
