/*
 * Checks the ZombieAway activity under Robolectric, with the engine, ad and analytics libraries
 * replaced by stubs: the launch layout and window state, the create-shortcut launch, restoring
 * immersive mode, sharing through the Facebook app's platform protocol, and switching banners. The
 * assertions lean on stub behaviour: an AdView keeps the last request it was asked to load, the
 * tracker logs each hit under "GoogleAnalytics", and each AdRequest built is a new object. Each
 * test builds its own activity. The share test also fakes an installed Facebook app through the
 * shadow package manager and a local content provider.
 */
package com.renbeno.ZombieAway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class ZombieAwayTest
{
	/**
	 * The exact flag set expected on the decor view in sticky immersive mode; the tests compare
	 * with equality, so one flag more or one fewer fails.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	/**
	 * Each slot is expected to hold its AdView as its first child; for an empty slot getChildAt
	 * gives null, the cast still succeeds, and the later view calls throw.
	 */
	private static AdView banner( ViewGroup slot )
	{
		return (AdView)slot.getChildAt( 0 );
	}

	@Test
	public void launchShowsGameViewBannersAndImmersiveMode()
	{
		ZombieAway activity = Robolectric.buildActivity( ZombieAway.class ).setup().get();

		// Goes from the content view to the FrameLayout that the cocos2d-x stub sets as content,
		// then to its first child, the game view.
		View gameView = ( (ViewGroup)( (ViewGroup)activity.findViewById( android.R.id.content ) ).getChildAt( 0 ) ).getChildAt( 0 );
		assertTrue( gameView instanceof Cocos2dxGLSurfaceView );
		assertTrue( gameView.getKeepScreenOn() );
		// At launch only the top banner is shown, yet both banners have already loaded a request.
		assertEquals( View.INVISIBLE, banner( activity.adContainer ).getVisibility() );
		assertNotNull( banner( activity.adContainer ).getLoadedRequest() );
		assertEquals( View.VISIBLE, banner( activity.adContainer2 ).getVisibility() );
		assertNotNull( banner( activity.adContainer2 ).getLoadedRequest() );
		assertTrue( ( activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) != 0 );
		assertEquals( 1, ShadowLog.getLogsForTag( "GoogleAnalytics" ).size() );
		assertTrue( ShadowLog.getLogsForTag( "GoogleAnalytics" ).get( 0 ).msg.endsWith( "screen=ZombieAway" ) );
		assertEquals( IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() );
	}

	@Test
	public void shortcutLaunchBroadcastsTheShortcutAndFinishes()
	{
		// Only create() runs, so the shortcut case must broadcast the install-shortcut intent and
		// finish during onCreate, before any banner is added.
		ZombieAway activity = Robolectric.buildActivity( ZombieAway.class, new Intent( Intent.ACTION_CREATE_SHORTCUT ) ).create().get();

		Intent broadcast = shadowOf( RuntimeEnvironment.getApplication() ).getBroadcastIntents().get( 0 );
		assertEquals( "com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction() );
		assertEquals( "ZombieAway", broadcast.getStringExtra( Intent.EXTRA_SHORTCUT_NAME ) );
		Intent.ShortcutIconResource icon = broadcast.getParcelableExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE );
		assertEquals( RuntimeEnvironment.getApplication().getResources().getResourceName( R.drawable.icon ), icon.resourceName );
		// The default of true makes a missing extra fail, so the broadcast must set duplicate to
		// false explicitly.
		assertEquals( false, broadcast.getBooleanExtra( "duplicate", true ) );
		Intent shortcut = broadcast.getParcelableExtra( Intent.EXTRA_SHORTCUT_INTENT );
		assertEquals( Intent.ACTION_MAIN, shortcut.getAction() );
		assertEquals( ZombieAway.class.getName(), shortcut.getComponent().getClassName() );
		assertTrue( activity.isFinishing() );
		assertEquals( 0, activity.adContainer.getChildCount() );
	}

	@Test
	public void immersiveModeComesBackWithTheSystemBarsAndOnFocus()
	{
		ActivityController< ZombieAway > controller = Robolectric.buildActivity( ZombieAway.class ).setup();
		View decor = controller.get().getWindow().getDecorView();

		decor.setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );
		decor.dispatchSystemUiVisibilityChanged( View.SYSTEM_UI_FLAG_FULLSCREEN );
		// While the fullscreen flag is still set, the change is left alone; only when the bars
		// come back (visibility 0) is the full immersive set restored.
		assertEquals( View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() );
		decor.setSystemUiVisibility( 0 );
		decor.dispatchSystemUiVisibilityChanged( 0 );
		assertEquals( IMMERSIVE, decor.getSystemUiVisibility() );

		decor.setSystemUiVisibility( 0 );
		// Regaining window focus also restores the full set after it has been cleared.
		controller.windowFocusChanged( true );
		assertEquals( IMMERSIVE, decor.getSystemUiVisibility() );
	}

	/** The Facebook app's provider of the protocol versions it speaks. */
	public static class PlatformProvider extends ContentProvider
	{
		@Override
		public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
		{
			// Answers every query with the same two rows in a single "version" column, whatever
			// the uri or projection, so the SDK's lookup of supported protocol versions finds
			// them.
			MatrixCursor cursor = new MatrixCursor( new String[] { "version" } );
			cursor.addRow( new Object[] { 20130618 } );
			cursor.addRow( new Object[] { 20141218 } );
			return cursor;
		}

		@Override
		public boolean onCreate()
		{
			// Returning true tells Robolectric the provider loaded; the type and write methods
			// below do nothing.
			return true;
		}

		@Override
		public String getType( Uri uri )
		{
			return null;
		}

		@Override
		public Uri insert( Uri uri, ContentValues values )
		{
			return null;
		}

		@Override
		public int delete( Uri uri, String selection, String[] selectionArgs )
		{
			return 0;
		}

		@Override
		public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
		{
			return 0;
		}
	}

	@Test
	public void shareOpensTheFacebookDialogAndReportsItsResult()
	{
		ComponentName facebook = new ComponentName( "com.facebook.katana", "com.facebook.katana.ProxyAuth" );
		IntentFilter filter = new IntentFilter( "com.facebook.platform.PLATFORM_ACTIVITY" );
		filter.addCategory( Intent.CATEGORY_DEFAULT );
		// Registers an activity in the Facebook package that answers the platform action in the
		// default category, so the SDK can resolve a native share dialog.
		shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).addActivityIfNotPresent( facebook );
		shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).addIntentFilterForActivity( facebook, filter );
		ProviderInfo provider = new ProviderInfo();
		provider.authority = "com.facebook.katana.provider.PlatformProvider";
		// Binds the fake provider under the authority that the SDK queries for protocol versions.
		Robolectric.buildContentProvider( PlatformProvider.class ).create( provider );
		// A generic brand together with the debuggable flag makes the device look like a
		// debuggable emulator build.
		ShadowBuild.setBrand( "generic" );
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		ZombieAway activity = Robolectric.buildActivity( ZombieAway.class ).setup().get();

		ZombieAway.shareFB( "Title", "Body" );

		ShadowActivity.IntentForResult started = shadowOf( activity ).getNextStartedActivityForResult();
		Bundle args = started.intent.getBundleExtra( "com.facebook.platform.protocol.METHOD_ARGS" );
		assertEquals( "Title", args.getString( "TITLE" ) );
		assertEquals( "Body", args.getString( "SUBTITLE" ) );
		assertEquals( "https://play.google.com/store/apps/details?id=com.renbeno.ZombieAway", args.getString( "LINK" ) );
		assertEquals( "http://assets.example/za.png", args.getString( "IMAGE" ) );
		// The result carries back the request's own extras, so the SDK can match it to the pending
		// share call before it reports success.
		shadowOf( activity ).receiveResult( started.intent, Activity.RESULT_OK, new Intent().putExtras( started.intent ) );
		assertEquals( "Success!", ShadowLog.getLogsForTag( "Activity" ).get( 0 ).msg );
	}

	@Test
	public void shareWithoutTheFacebookAppAsksForIt()
	{
		ZombieAway activity = Robolectric.buildActivity( ZombieAway.class ).setup().get();

		ZombieAway.shareFB( "Title", "Body" );

		// With no Facebook package registered, sharing shows this toast and starts nothing.
		assertEquals( "Facebook application is needed to share it.", ShadowToast.getTextOfLatestToast() );
		assertEquals( null, shadowOf( activity ).getNextStartedActivity() );
	}

	@Test
	public void onlyTheShownBannerIsVisibleWithAFreshAd()
	{
		ZombieAway activity = Robolectric.buildActivity( ZombieAway.class ).setup().get();
		AdView bottom = banner( activity.adContainer ), top = banner( activity.adContainer2 );
		Object bottomAd = bottom.getLoadedRequest(), topAd = top.getLoadedRequest();

		ZombieAway.showBottomAd();
		assertEquals( View.VISIBLE, bottom.getVisibility() );
		assertEquals( View.INVISIBLE, top.getVisibility() );
		// Showing a banner loads a new request; assertNotSame can tell this because each AdRequest
		// built is a new object.
		assertNotSame( bottomAd, bottom.getLoadedRequest() );

		ZombieAway.showTopAd();
		assertEquals( View.INVISIBLE, bottom.getVisibility() );
		assertEquals( View.VISIBLE, top.getVisibility() );
		assertNotSame( topAd, top.getLoadedRequest() );

		ZombieAway.hideAds();
		assertEquals( View.INVISIBLE, bottom.getVisibility() );
		assertEquals( View.INVISIBLE, top.getVisibility() );
	}
}
