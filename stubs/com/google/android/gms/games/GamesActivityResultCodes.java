package com.google.android.gms.games;

/**
 * Stand-in for Play Games: the result code a send-request screen gives when sending fails.
 */
public final class GamesActivityResultCodes
{
	public static final int RESULT_SEND_REQUEST_FAILED = 10007;
}
