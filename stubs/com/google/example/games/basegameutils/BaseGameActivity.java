package com.google.example.games.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Stand-in for the Play Games sample's base activity over the cocos2d-x one: it holds the sign-in
 * helper and the two banner slots over the game view, and hands every activity result to the helper.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener
{
	private GameHelper mHelper;
	// The bottom and the top banner slot.
	public FrameLayout adContainer, adContainer2;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		mHelper = new GameHelper( this, this );
		adContainer = addSlot( Gravity.BOTTOM );
		adContainer2 = addSlot( Gravity.TOP );
	}

	private FrameLayout addSlot( int gravity )
	{
		FrameLayout slot = new FrameLayout( this );
		addContentView( slot, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity ) );
		return slot;
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		mHelper.onActivityResult( requestCode, resultCode, data );
	}

	public GameHelper getGameHelper()
	{
		return mHelper;
	}

	public GoogleApiClient getApiClient()
	{
		return mHelper.getApiClient();
	}

	public boolean isSignedIn()
	{
		return mHelper.isSignedIn();
	}

	public void beginUserInitiatedSignIn()
	{
		mHelper.beginUserInitiatedSignIn();
	}
}
