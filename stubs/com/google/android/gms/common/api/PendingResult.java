package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services: a result that reaches its callback later on the main thread, never
 * inside the call that sets the callback.
 */
public class PendingResult< R >
{
	private final R mResult;

	public PendingResult( R result )
	{
		mResult = result;
	}

	public void setResultCallback( final ResultCallback< R > callback )
	{
		new Handler( Looper.getMainLooper() ).post( () -> callback.onResult( mResult ) );
	}
}
