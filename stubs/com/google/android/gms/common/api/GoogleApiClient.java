package com.google.android.gms.common.api;

import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games service, kept in memory as the signed-in player sees it: each
 * leaderboard's best score, the unlocked achievements, the pending inbound requests and the
 * registered request listener.
 */
public class GoogleApiClient
{
	public final Map< String, Long > bestScores = new HashMap< String, Long >();
	public final Set< String > unlockedAchievements = new HashSet< String >();
	public final Map< String, GameRequest > pendingRequests = new LinkedHashMap< String, GameRequest >();
	public OnRequestReceivedListener requestListener;
	private boolean mConnected;

	public void connect()
	{
		mConnected = true;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	/**
	 * Another player's request arrives: it becomes pending and, when signed in, reaches the listener.
	 */
	public void receiveRequest( GameRequest request )
	{
		pendingRequests.put( request.getRequestId(), request );
		if ( mConnected && requestListener != null )
			requestListener.onRequestReceived( request );
	}
}
