/*
 * Hosts the game's native GL view in one activity and offers public static methods for Play Games
 * sign-in, leaderboards, achievements, gift and wish requests, Facebook sharing and two banner
 * ads. Each static method reaches the activity through the static mContext set in onCreate, and
 * posts UI work to the main thread with runOnUiThread. Game service calls are guarded by
 * isConnected, which only the sign-in callbacks change. Requests arrive from the inbox dialog or
 * from sign-in and pass through handleRequests, which accepts them, adds accepted gifts to
 * updatedGiftCount and triggers a reload that sets updatedCount.
 */
package com.renbeno.ZombieAway;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Relies on BaseGameActivity for getApiClient, isSignedIn, beginUserInitiatedSignIn and
 * getGameHelper; sign-in outcomes reach this class only through the onSignInSucceeded and
 * onSignInFailed overrides.
 */
public class ZombieAway extends BaseGameActivity
{
	public final static String TAG = "ZombieAway";
	/**
	 * The static methods cast this back to ZombieAway; it is assigned only on the normal launch
	 * path of onCreate, so any static method that dereferences it before then throws
	 * NullPointerException.
	 */
	private static Context mContext;
	/**
	 * Starts false, so every guarded static method does nothing until onSignInSucceeded has run.
	 */
	private static boolean isConnected = false;

	/**
	 * Codes passed to startActivityForResult and matched in onActivityResult; the leaderboard and
	 * achievement codes have no case there and fall to the default branch.
	 */
	private static final int SHOW_INBOX = 6001;
	private static final int SEND_GIFT_CODE = 6002;
	private static final int SEND_REQUEST_CODE = 6003;
	/**
	 * Passed as the lifetime argument of getSendIntent for both gifts and wishes.
	 */
	private static final int DEFAULT_LIFETIME = 7;
	private static final int REQUEST_LEADERBOARD = 5001;
	private static final int REQUEST_ACHIEVEMENTS = 5002;

	/**
	 * Sum of pending inbound gifts and wishes from the last completed loadRequests.
	 */
	private static int updatedCount = 0;
	/**
	 * Gifts accepted since the last getUpdatedGiftCount call, which resets it; onCreate also
	 * zeroes it because a static value outlives the activity instance.
	 */
	private static int updatedGiftCount = 0;

	/**
	 * Created in onCreate and fed each lifecycle call, so pending share dialogs can report back
	 * through onActivityResult.
	 */
	private UiLifecycleHelper uiHelper;

	// This is the listener that gets called when we receive a response to our
	// request counts query. It stores the combined gift and wish count.
	private final ResultCallback< Requests.LoadRequestsResult > mLoadRequestsCallback = new ResultCallback< Requests.LoadRequestsResult >()
	{
		@Override
		public void onResult( Requests.LoadRequestsResult requests )
		{
			int giftCount = 0;
			int wishCount = 0;

			// A missing buffer counts as zero; for example, 3 gifts and no wish buffer give
			// updatedCount 3.
			GameRequestBuffer buf = requests.getRequests( GameRequest.TYPE_GIFT );
			if ( buf != null )
				giftCount = buf.getCount();

			buf = requests.getRequests( GameRequest.TYPE_WISH );
			if ( buf != null )
				wishCount = buf.getCount();

			updatedCount = giftCount + wishCount;
			// Released only after both counts have been copied into ints, so nothing refers to the
			// buffers afterwards.
			requests.release();
		}
	};

	// This is the listener for any new requests which may be received.
	private final OnRequestReceivedListener mRequestListener = new OnRequestReceivedListener()
	{
		@Override
		public void onRequestReceived( GameRequest request )
		{
			// Both types trigger a full reload instead of an increment, so updatedCount matches
			// the server's pending total; other types are ignored.
			switch ( request.getType() )
			{
			case GameRequest.TYPE_GIFT:
			{
				updateRequestCounts();
				break;
			}
			case GameRequest.TYPE_WISH:
			{
				updateRequestCounts();
				break;
			}
			}
		}

		@Override
		public void onRequestRemoved( String request )
		{
			Log.d( TAG, "requestRemoved: " + request );
		}
	};

	/**
	 * mAdView is the banner shown by showBottomAd and mAdView2 the one shown by showTopAd; both
	 * are created in onCreate.
	 */
	private static AdView mAdView, mAdView2;
	static
	{
		// Loads the native engine library when the class is initialized, before any activity
		// instance exists.
		System.loadLibrary( "cocos2dcpp" );
	}

	public static boolean gameServicesIsSignIn()
	{
		// Reads the base activity's sign-in state rather than isConnected.
		return ( (ZombieAway)mContext ).isSignedIn();
	}

	public static void gameServicesSignIn()
	{
		( (ZombieAway)mContext ).runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				( (ZombieAway)mContext ).beginUserInitiatedSignIn();
			}
		} );
	}

	/**
	 * Submits without waiting for a result; an exception thrown by the call is printed and
	 * dropped.
	 */
	public static void updateTopScoeLeaderboard( String leaderboardId, long score )
	{
		if ( isConnected )
		{
			try
			{
				Games.Leaderboards.submitScore( ( (ZombieAway)mContext ).getApiClient(), leaderboardId, score );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	public static void showLeaderboard( final String leaderboardId )
	{
		if ( isConnected )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					try
					{
						( (ZombieAway)mContext ).startActivityForResult( Games.Leaderboards.getLeaderboardIntent(
								( (ZombieAway)mContext ).getApiClient(), leaderboardId ), REQUEST_LEADERBOARD );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			} );
		}
	}

	public static void unlockImmediate( String achievementId )
	{
		if ( isConnected )
		{
			try
			{
				Games.Achievements.unlockImmediate( ( (ZombieAway)mContext ).getApiClient(), achievementId );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	public static void showAchievements()
	{
		if ( isConnected )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					try
					{
						( (ZombieAway)mContext ).startActivityForResult( Games.Achievements
								.getAchievementsIntent( ( (ZombieAway)mContext ).getApiClient() ), REQUEST_ACHIEVEMENTS );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			} );
		}
	}

	public static void shareFB( final String title, final String body )
	{
		// When the share dialog can't be presented, a toast is shown instead; both branches run on
		// the UI thread.
		if ( FacebookDialog.canPresentShareDialog( mContext, FacebookDialog.ShareDialogFeature.SHARE_DIALOG ) )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					try
					{
						FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(
								(ZombieAway)mContext ).setName( title ).setCaption( body ).setLink(
								"https://play.google.com/store/apps/details?id=com.renbeno.ZombieAway" );
						shareDialogBuilder.setPicture( "http://assets.example/za.png" );
						( (ZombieAway)mContext ).uiHelper.trackPendingDialogCall( shareDialogBuilder.build().present() );
					}
					catch ( Exception e )
					{
						Log.e( TAG, "Could not share on Facebook", e );
					}
				}
			} );
		}
		else
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					Toast.makeText( mContext, "Facebook application is needed to share it.", Toast.LENGTH_SHORT )
							.show();
				}
			} );
		}
	}

	public static void showBottomAd()
	{
		( (ZombieAway)mContext ).runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				// At most one banner is visible after these methods run: each show method hides
				// the other and requests a fresh ad for the one shown.
				mAdView.setVisibility( AdView.VISIBLE );
				mAdView2.setVisibility( AdView.INVISIBLE );

				mAdView.loadAd( new AdRequest.Builder().build() );
			}
		} );
	}

	public static void showTopAd()
	{
		( (ZombieAway)mContext ).runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				mAdView.setVisibility( AdView.INVISIBLE );
				mAdView2.setVisibility( AdView.VISIBLE );

				mAdView2.loadAd( new AdRequest.Builder().build() );
			}
		} );
	}

	public static void hideAds()
	{
		( (ZombieAway)mContext ).runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				// Hides both banners without pausing or destroying them.
				mAdView.setVisibility( AdView.INVISIBLE );
				mAdView2.setVisibility( AdView.INVISIBLE );
			}
		} );
	}

	/**
	 * Opens the send dialog for a wish with the app icon and DEFAULT_LIFETIME; a failed send is
	 * reported in onActivityResult under SEND_REQUEST_CODE.
	 */
	public static void sendWish()
	{
		if ( isConnected )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					try
					{
						String request_string = "A gift to play more.";
						byte[] data = "".getBytes();
						Bitmap image = BitmapFactory.decodeResource( mContext.getResources(), R.drawable.icon );
						Intent intent = Games.Requests.getSendIntent( ( (ZombieAway)mContext ).getApiClient(),
								GameRequest.TYPE_WISH, data, DEFAULT_LIFETIME, image, request_string );
						( (ZombieAway)mContext ).startActivityForResult( intent, SEND_REQUEST_CODE );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			} );
		}
	}

	/**
	 * Same as sendWish but sends a gift, so failures come back under SEND_GIFT_CODE.
	 */
	public static void sendGift()
	{
		if ( isConnected )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					try
					{
						String request_string = "A gift to play more.";
						byte[] data = "".getBytes();
						Bitmap image = BitmapFactory.decodeResource( mContext.getResources(), R.drawable.icon );
						Intent intent = Games.Requests.getSendIntent( ( (ZombieAway)mContext ).getApiClient(),
								GameRequest.TYPE_GIFT, data, DEFAULT_LIFETIME, image, request_string );
						( (ZombieAway)mContext ).startActivityForResult( intent, SEND_GIFT_CODE );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			} );
		}
	}

	/**
	 * Requests picked in the inbox come back to onActivityResult under SHOW_INBOX and go to
	 * handleRequests.
	 */
	public static void openInbox()
	{
		if ( isConnected )
		{
			( (ZombieAway)mContext ).runOnUiThread( new Runnable()
			{
				public void run()
				{
					( (ZombieAway)mContext ).startActivityForResult( Games.Requests
							.getInboxIntent( ( (ZombieAway)mContext ).getApiClient() ), SHOW_INBOX );
				}
			} );
		}
	}

	// Returns the last loaded count of pending gifts and wishes.
	public static int getUpdatedCount()
	{
		return updatedCount;
	}

	// Returns the number of newly accepted gifts and resets it.
	public static int getUpdatedGiftCount()
	{
		// Reads then resets the count; for example, after two accepted gifts the first call
		// returns 2 and the next returns 0 until more are accepted.
		int temp = updatedGiftCount;
		updatedGiftCount = 0;
		return temp;
	}

	private void updateRequestCounts()
	{
		// Loads every inbound type ordered by expiry; the callback runs later, so getUpdatedCount
		// returns the previous total until it completes.
		Games.Requests.loadRequests( getApiClient(), Requests.REQUEST_DIRECTION_INBOUND, GameRequest.TYPE_ALL,
				Requests.SORT_ORDER_EXPIRING_SOON_FIRST ).setResultCallback( mLoadRequestsCallback );
	}

	// Accept the given requests, then count the accepted gifts and refresh
	// the request counts.
	private void handleRequests( final ArrayList< GameRequest > requests )
	{
		// Null input returns before any API call.
		if ( requests == null )
		{
			return;
		}
		final ArrayList< String > requestIds = new ArrayList< String >();
		// The accept result carries only ids, so this map finds each request's type again; a
		// repeated id keeps the last request.
		final HashMap< String, GameRequest > gameRequestMap = new HashMap< String, GameRequest >();
		for ( GameRequest request : requests )
		{
			final String requestId = request.getRequestId();
			requestIds.add( requestId );
			gameRequestMap.put( requestId, request );
			Log.d( TAG, "Processing request " + requestId );
		}

		Games.Requests.acceptRequests( getApiClient(), requestIds ).setResultCallback( new ResultCallback< Requests.UpdateRequestsResult >()
		{
			@Override
			public void onResult( Requests.UpdateRequestsResult results )
			{
				int numGifts = 0;
				int numWishes = 0;

				for ( String requestId : results.getRequestIds() )
				{
					// Ignores result ids that were not part of this batch.
					if ( !gameRequestMap.containsKey( requestId ) )
						continue;

					// count only the requests that were accepted successfully
					if ( results.getRequestOutcome( requestId ) == Requests.REQUEST_UPDATE_OUTCOME_SUCCESS )
					{
						switch ( gameRequestMap.get( requestId ).getType() )
						{
						case GameRequest.TYPE_GIFT:
							++numGifts;
							break;
						case GameRequest.TYPE_WISH:
							++numWishes;
							break;
						}
					}
				}

				// For example, 2 accepted gifts and 1 accepted wish add 2 to updatedGiftCount and
				// start a reload; if none succeed, no reload is made.
				if ( numGifts != 0 )
				{
					updatedGiftCount += numGifts;
				}
				if ( numGifts != 0 || numWishes != 0 )
				{
					updateRequestCounts();
				}
			}
		} );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		String action = getIntent().getAction();
		// A shortcut-creation launch only broadcasts the shortcut and finishes, skipping all setup
		// below, so uiHelper and the ads stay unset for that instance; onDestroy's null check on
		// uiHelper covers this path.
		if ( "android.intent.action.CREATE_SHORTCUT".equals( action ) )
		{
			setupShortcut();
			finish();
		}
		else
		{
			// Must come first, since the helper, the ads and every static method use it.
			mContext = this;

			uiHelper = new UiLifecycleHelper( this, new Session.StatusCallback()
			{
				@Override
				public void call( Session session, SessionState state, Exception exception )
				{
					Log.d( "FBShare", "Session:" + session + " state: " + state + " exception: " + exception );
				}
			} );
			uiHelper.onCreate( savedInstanceState );

			// Create an ad.
			mAdView = new AdView( mContext );
			mAdView.setAdUnitId( "YOUR_AD_UNIT_ID" );
			mAdView.setAdSize( AdSize.SMART_BANNER );
			adContainer.addView( mAdView );
			// The bottom banner starts hidden but still loads an ad; the top banner keeps its
			// default visibility.
			mAdView.setVisibility( AdView.INVISIBLE );
			mAdView.loadAd( new AdRequest.Builder().build() );
			mAdView.setBackgroundColor( 0x000000 );

			// Create an ad to top.
			mAdView2 = new AdView( mContext );
			mAdView2.setAdUnitId( "YOUR_AD_UNIT_ID" );
			mAdView2.setAdSize( AdSize.SMART_BANNER );
			adContainer2.addView( mAdView2 );
			mAdView2.loadAd( new AdRequest.Builder().build() );
			mAdView2.setBackgroundColor( 0x000000 );

			// Installs the listener that puts immersive mode back whenever the system bars
			// reappear.
			UiChangeListener();
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			updatedGiftCount = 0;
		}
	}

	@TargetApi( Build.VERSION_CODES.KITKAT )
	public void UiChangeListener()
	{
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener( new View.OnSystemUiVisibilityChangeListener()
			{
				@Override
				public void onSystemUiVisibilityChange( int visibility )
				{
					// Runs when the fullscreen bit has been cleared, for example after the user
					// swipes the bars in, and ORs the five immersive flags back onto the current
					// visibility.
					if ( 0 == ( visibility & View.SYSTEM_UI_FLAG_FULLSCREEN ) )
					{
						int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
						newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
						newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
						newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
						newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
						newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
						getWindow().getDecorView().setSystemUiVisibility( newUiOptions );
					}
				}
			} );
		}
	}

	@TargetApi( Build.VERSION_CODES.KITKAT )
	private void turnImmersiveModeOn()
	{
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			// Starts from the current flags so unrelated bits are kept.
			int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
			newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility( newUiOptions );
		}
	}

	@TargetApi( Build.VERSION_CODES.KITKAT )
	private void turnImmersiveModeOff()
	{
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			// Clears exactly the five flags that turnImmersiveModeOn sets, leaving other bits as
			// they are.
			int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
			newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			newUiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
			newUiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility( newUiOptions );
		}
	}

	private void setupShortcut()
	{
		// The shortcut starts this activity with ACTION_MAIN; the duplicate extra set to false
		// tells the launcher not to add a second copy.
		Intent shortcutIntent = new Intent( this, ZombieAway.class );
		shortcutIntent.setAction( Intent.ACTION_MAIN );
		Intent shortcutAddIntent = new Intent( "com.android.launcher.action.INSTALL_SHORTCUT" );
		shortcutAddIntent.putExtra( Intent.EXTRA_SHORTCUT_NAME, getResources().getString( R.string.app_name ) );
		shortcutAddIntent.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext( this, R.drawable.icon ) );
		shortcutAddIntent.putExtra( "duplicate", false );
		shortcutAddIntent.putExtra( Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent );
		sendBroadcast( shortcutAddIntent );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Codes without a case, including the leaderboard and achievement codes, go to uiHelper;
		// the base class is called after every branch so it still sees each result.
		switch ( requestCode )
		{
		case SHOW_INBOX:
			// Needs both RESULT_OK and data, because the request list is read from the returned
			// intent.
			if ( resultCode == Activity.RESULT_OK && data != null )
			{
				handleRequests( Games.Requests.getGameRequestsFromInboxResponse( data ) );
			}
			else
			{
				Log.e( TAG, "Failed to process inbox result: resultCode = " + resultCode + ", data = "
						+ ( data == null ? "null" : "valid" ) );
			}
			break;
		case SEND_GIFT_CODE:
			// Only failed sends are shown; success and cancel are ignored.
			if ( resultCode == GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED )
				Toast.makeText( this, "Failed to send gift!", Toast.LENGTH_LONG ).show();
			break;
		case SEND_REQUEST_CODE:
			if ( resultCode == GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED )
				Toast.makeText( this, "Failed to send request!", Toast.LENGTH_LONG ).show();
			break;
		default:
			uiHelper.onActivityResult( requestCode, resultCode, data, new FacebookDialog.Callback()
			{
				@Override
				public void onError( FacebookDialog.PendingCall pendingCall, Exception error, Bundle data )
				{
					Log.e( "Activity", String.format( "Error: %s", error.toString() ) );
				}

				@Override
				public void onComplete( FacebookDialog.PendingCall pendingCall, Bundle data )
				{
					Log.i( "Activity", "Success!" );
				}
			} );
			break;
		}

		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A new tracker is created and a screen view sent on every start.
		Tracker tracker = GoogleAnalytics.getInstance( this ).newTracker( "UA-XXXXXXXX-X" );
		tracker.setScreenName( "ZombieAway" );
		tracker.send( new HitBuilders.AppViewBuilder().build() );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Immersive mode is applied again on each resume because the system can clear it while the
		// activity is in the background.
		uiHelper.onResume();
		mAdView.resume();
		mAdView2.resume();
		turnImmersiveModeOn();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		uiHelper.onSaveInstanceState( outState );
	}

	@Override
	public void onPause()
	{
		super.onPause();
		uiHelper.onPause();
		mAdView.pause();
		mAdView2.pause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Null only after the shortcut launch path, which also left the ad views uncreated.
		if ( uiHelper != null )
		{
			uiHelper.onDestroy();
			mAdView.destroy();
			mAdView2.destroy();
		}
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		// Gaining focus reruns onResume and losing it reruns onPause, so those handlers also run
		// whenever a dialog or system window takes or returns focus.
		if ( hasFocus )
			onResume();
		else
			onPause();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		// Asks for a 16-bit RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView( this );
		int redSize = 5;
		int greenSize = 6;
		int blueSize = 5;
		int alphaSize = 0;
		int depthSize = 16;
		int stencilSize = 8;
		glSurfaceView.setEGLConfigChooser( redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize );
		glSurfaceView.setKeepScreenOn( true );

		return glSurfaceView;
	}

	@Override
	public void onSignInFailed()
	{
		// Turns the guarded static methods back into no-ops.
		isConnected = false;
	}

	@Override
	public void onSignInSucceeded()
	{
		// Set first so the guarded static methods work; then live requests are registered,
		// requests captured during sign-in are accepted and cleared so they are not handled twice,
		// and finally the pending counts are loaded.
		isConnected = true;
		Games.Requests.registerRequestListener( getApiClient(), mRequestListener );

		ArrayList< GameRequest > inboxRequests = getGameHelper().getRequests();
		handleRequests( inboxRequests );
		getGameHelper().clearRequests();
		updateRequestCounts();
	}
}
