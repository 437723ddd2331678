package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an AdMob banner: a plain view that shows no ad and keeps the last ad request it was
 * asked to load.
 */
public class AdView extends View
{
	private AdRequest mAdRequest;

	public AdView( Context context )
	{
		super( context );
	}

	public void setAdUnitId( String adUnitId )
	{
	}

	public void setAdSize( AdSize adSize )
	{
	}

	public void loadAd( AdRequest adRequest )
	{
		mAdRequest = adRequest;
	}

	// The stand-in refreshes no ads, so there is nothing to pause or resume.
	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
		mAdRequest = null;
	}

	public AdRequest getLoadedRequest()
	{
		return mAdRequest;
	}
}
