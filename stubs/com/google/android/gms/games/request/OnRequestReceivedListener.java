package com.google.android.gms.games.request;

/**
 * Stand-in for Play Games: told of requests that arrive or go while signed in.
 */
public interface OnRequestReceivedListener
{
	void onRequestReceived( GameRequest request );

	void onRequestRemoved( String requestId );
}
