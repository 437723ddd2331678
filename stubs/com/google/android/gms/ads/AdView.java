package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an AdMob banner: a plain view that keeps the last ad request it was asked to load.
 */
public class AdView extends View
{
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdRequest mAdRequest;

	public AdView( Context context )
	{
		super( context );
	}

	public void setAdUnitId( String adUnitId )
	{
		mAdUnitId = adUnitId;
	}

	public void setAdSize( AdSize adSize )
	{
		mAdSize = adSize;
	}

	public void loadAd( AdRequest adRequest )
	{
		mAdRequest = adRequest;
	}

	public AdRequest getLoadedRequest()
	{
		return mAdRequest;
	}
}
