package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker: each hit, with the tracking id and screen name, is
 * written to the log instead of being sent.
 */
public class Tracker
{
	private final String mTrackingId;
	private String mScreenName;

	Tracker( String trackingId )
	{
		mTrackingId = trackingId;
	}

	public void setScreenName( String screenName )
	{
		mScreenName = screenName;
	}

	public void send( Map< String, String > hit )
	{
		Log.i( "GoogleAnalytics", "hit " + hit + " tid=" + mTrackingId + " screen=" + mScreenName );
	}
}
