package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games requests on the in-memory service of a GoogleApiClient: the send and inbox
 * screens' intents, the requests an inbox result carries, loading the pending inbound requests and
 * accepting them.
 */
public class Requests
{
	public static final int REQUEST_DIRECTION_INBOUND = 0;
	public static final int SORT_ORDER_EXPIRING_SOON_FIRST = 0;
	public static final int REQUEST_UPDATE_OUTCOME_SUCCESS = 0;
	// The outcome of accepting an id that is not pending.
	private static final int OUTCOME_FAILED = 1;
	private static final String EXTRA_REQUESTS = "requests";

	public static class LoadRequestsResult
	{
		private final List< GameRequest > mRequests;

		LoadRequestsResult( List< GameRequest > requests )
		{
			mRequests = requests;
		}

		public GameRequestBuffer getRequests( int type )
		{
			List< GameRequest > ofType = new ArrayList< GameRequest >();
			for ( GameRequest request : mRequests )
				if ( request.getType() == type )
					ofType.add( request );
			return new GameRequestBuffer( ofType );
		}

		public void release()
		{
			mRequests.clear();
		}
	}

	public static class UpdateRequestsResult
	{
		private final Map< String, Integer > mOutcomes;

		UpdateRequestsResult( Map< String, Integer > outcomes )
		{
			mOutcomes = outcomes;
		}

		public Set< String > getRequestIds()
		{
			return mOutcomes.keySet();
		}

		public int getRequestOutcome( String requestId )
		{
			return mOutcomes.get( requestId );
		}
	}

	public Intent getSendIntent( GoogleApiClient client, int type, byte[] data, int requestLifetimeDays, Bitmap icon, String description )
	{
		return new Intent( "com.google.android.gms.games.SHOW_SEND_REQUEST" ).putExtra( "type", type ).putExtra( "data", data )
				.putExtra( "lifetimeDays", requestLifetimeDays ).putExtra( "icon", icon ).putExtra( "description", description );
	}

	public Intent getInboxIntent( GoogleApiClient client )
	{
		return new Intent( "com.google.android.gms.games.SHOW_REQUEST_INBOX" );
	}

	@SuppressWarnings( "unchecked" )
	public ArrayList< GameRequest > getGameRequestsFromInboxResponse( Intent data )
	{
		return (ArrayList< GameRequest >)data.getSerializableExtra( EXTRA_REQUESTS );
	}

	/**
	 * Ignores requestDirection and sortOrder and gives the pending requests of the chosen types in
	 * arrival order, whereas Play Games filters by direction and sorts as asked.
	 */
	public PendingResult< LoadRequestsResult > loadRequests( GoogleApiClient client, int requestDirection, int types, int sortOrder )
	{
		List< GameRequest > found = new ArrayList< GameRequest >();
		for ( GameRequest request : client.pendingRequests.values() )
			if ( ( request.getType() & types ) != 0 )
				found.add( request );
		return new PendingResult< LoadRequestsResult >( new LoadRequestsResult( found ) );
	}

	public PendingResult< UpdateRequestsResult > acceptRequests( GoogleApiClient client, List< String > requestIds )
	{
		Map< String, Integer > outcomes = new HashMap< String, Integer >();
		for ( String requestId : requestIds )
			outcomes.put( requestId, client.pendingRequests.remove( requestId ) != null ? REQUEST_UPDATE_OUTCOME_SUCCESS : OUTCOME_FAILED );
		return new PendingResult< UpdateRequestsResult >( new UpdateRequestsResult( outcomes ) );
	}

	public void registerRequestListener( GoogleApiClient client, OnRequestReceivedListener listener )
	{
		client.requestListener = listener;
	}
}
