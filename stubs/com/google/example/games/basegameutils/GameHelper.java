package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

/**
 * Stand-in for the Play Games sample's sign-in helper: sign-in opens the sign-in screen for a
 * result, and its OK result connects the client and hands over the requests that it carries.
 */
public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	static final int RC_SIGN_IN = 9001;

	private final Activity mActivity;
	private final GameHelperListener mListener;
	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();
	private ArrayList< GameRequest > mRequests;

	public GameHelper( Activity activity, GameHelperListener listener )
	{
		mActivity = activity;
		mListener = listener;
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	public boolean isSignedIn()
	{
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		mActivity.startActivityForResult( new Intent( "com.google.android.gms.games.SIGN_IN" ), RC_SIGN_IN );
	}

	void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( requestCode != RC_SIGN_IN )
			return;
		if ( resultCode == Activity.RESULT_OK )
		{
			mGoogleApiClient.connect();
			// This stub takes the requests from the sign-in result's extras; the sample's
			// GameHelper reads them from the connection hint bundle when the client connects.
			mRequests = data == null ? null : Games.Requests.getGameRequestsFromInboxResponse( data );
			mListener.onSignInSucceeded();
		}
		else
		{
			mListener.onSignInFailed();
		}
	}

	public ArrayList< GameRequest > getRequests()
	{
		return mRequests;
	}

	public void clearRequests()
	{
		mRequests = null;
	}
}
