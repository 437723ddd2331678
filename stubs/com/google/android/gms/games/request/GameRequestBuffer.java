package com.google.android.gms.games.request;

import java.util.List;

/**
 * Stand-in for Play Games: the requests of one type that a load found.
 */
public class GameRequestBuffer
{
	private final List< GameRequest > mRequests;

	GameRequestBuffer( List< GameRequest > requests )
	{
		mRequests = requests;
	}

	public int getCount()
	{
		return mRequests.size();
	}
}
