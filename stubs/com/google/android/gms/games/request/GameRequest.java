package com.google.android.gms.games.request;

import java.io.Serializable;

/**
 * Stand-in for Play Games: a gift or wish request from another player, carried in an intent's extras.
 */
public class GameRequest implements Serializable
{
	public static final int TYPE_GIFT = 1;
	public static final int TYPE_WISH = 2;
	public static final int TYPE_ALL = 65535;

	private final String mRequestId;
	private final int mType;

	public GameRequest( String requestId, int type )
	{
		mRequestId = requestId;
		mType = type;
	}

	public String getRequestId()
	{
		return mRequestId;
	}

	public int getType()
	{
		return mType;
	}
}
