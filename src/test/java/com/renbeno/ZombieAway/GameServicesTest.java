/*
 * Runs ZombieAway's static Play Games entry points against the in-memory client owned by the
 * launched activity's sign-in helper. Most tests first sign in by answering the sign-in screen.
 * They then call entry points and check what the client recorded (best scores, unlocked
 * achievements, pending requests), which screens were started for a result and with which request
 * code, and the toasts and logs left behind. Load and accept results reach their callbacks only
 * through the main looper, so answer() idles it after each delivered result, and the arrival test
 * idles it by hand.
 */
package com.renbeno.ZombieAway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Play Games jobs, called as the game calls ZombieAway's static entry points.
 */
@RunWith( RobolectricTestRunner.class )
public class GameServicesTest
{
	private static final GameRequest GIFT = new GameRequest( "gift", GameRequest.TYPE_GIFT );
	private static final GameRequest WISH = new GameRequest( "wish", GameRequest.TYPE_WISH );

	private ZombieAway activity;
	private GoogleApiClient service;

	@Before
	public void launch()
	{
		activity = Robolectric.buildActivity( ZombieAway.class ).setup().get();
		service = activity.getApiClient();
	}

	/**
	 * Packs the requests as an ArrayList under the "requests" extra, the key and Serializable list
	 * form that the stub Requests reads from an inbox or sign-in result; calling it with no
	 * arguments gives an empty list, not a missing extra.
	 */
	private static Intent carrying( GameRequest... requests )
	{
		return new Intent().putExtra( "requests", new ArrayList< GameRequest >( Arrays.asList( requests ) ) );
	}

	/**
	 * Takes the oldest screen started for a result off the shadow's queue, or gives null when none
	 * is waiting, so each screen is seen only once.
	 */
	private ShadowActivity.IntentForResult started()
	{
		return shadowOf( activity ).getNextStartedActivityForResult();
	}

	/**
	 * The shadow matches started.intent to the request code it was started with and calls
	 * onActivityResult with that code; the same screen can be answered more than once. Idling
	 * afterwards runs posted callbacks, such as load or accept results, before the caller asserts.
	 */
	private void answer( ShadowActivity.IntentForResult started, int resultCode, Intent data )
	{
		shadowOf( activity ).receiveResult( started.intent, resultCode, data );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private void signIn( int resultCode, Intent data )
	{
		ZombieAway.gameServicesSignIn();
		answer( started(), resultCode, data );
	}

	@Test
	public void signInAcceptsTheHandedOverRequestsAndLoadsTheCounts()
	{
		service.receiveRequest( GIFT );
		service.receiveRequest( WISH );
		service.receiveRequest( new GameRequest( "gift2", GameRequest.TYPE_GIFT ) );

		// Three requests wait, but the sign-in result carries only GIFT: accepting it leaves WISH
		// and gift2 pending, which matches the count of 2, and the one accepted gift gives the
		// gift count of 1.
		signIn( Activity.RESULT_OK, carrying( GIFT ) );

		assertTrue( ZombieAway.gameServicesIsSignIn() );
		assertNotNull( service.requestListener );
		assertNull( activity.getGameHelper().getRequests() );
		assertEquals( 1, ZombieAway.getUpdatedGiftCount() );
		assertEquals( 2, ZombieAway.getUpdatedCount() );
	}

	@Test
	public void entryPointsDoNothingAfterACancelledSignIn()
	{
		signIn( Activity.RESULT_CANCELED, null );

		assertFalse( ZombieAway.gameServicesIsSignIn() );
		ZombieAway.updateTopScoeLeaderboard( "board", 10 );
		ZombieAway.showLeaderboard( "board" );
		ZombieAway.unlockImmediate( "first" );
		ZombieAway.showAchievements();
		ZombieAway.sendGift();
		ZombieAway.sendWish();
		ZombieAway.openInbox();
		// This single null check covers every call above, because started() would return the first
		// screen that any of them had opened.
		assertNull( started() );
		assertTrue( service.bestScores.isEmpty() );
		assertTrue( service.unlockedAchievements.isEmpty() );
	}

	@Test
	public void leaderboardKeepsTheBestScoreAndOpens()
	{
		signIn( Activity.RESULT_OK, null );

		ZombieAway.updateTopScoeLeaderboard( "board", 100 );
		ZombieAway.updateTopScoeLeaderboard( "board", 50 );
		ZombieAway.showLeaderboard( "board" );

		assertEquals( 100L, (long)service.bestScores.get( "board" ) );
		ShadowActivity.IntentForResult screen = started();
		assertEquals( 5001, screen.requestCode );
		assertEquals( "board", screen.intent.getStringExtra( "leaderboardId" ) );
	}

	@Test
	public void achievementUnlocksAndOpens()
	{
		signIn( Activity.RESULT_OK, null );

		ZombieAway.unlockImmediate( "first" );
		ZombieAway.showAchievements();

		assertTrue( service.unlockedAchievements.contains( "first" ) );
		assertEquals( 5002, started().requestCode );
	}

	@Test
	public void giftAndWishOpenTheSendScreenAndReportOnlyFailure()
	{
		signIn( Activity.RESULT_OK, null );

		ZombieAway.sendGift();
		ShadowActivity.IntentForResult gift = started();
		assertEquals( 6002, gift.requestCode );
		assertEquals( GameRequest.TYPE_GIFT, gift.intent.getIntExtra( "type", 0 ) );
		assertEquals( 7, gift.intent.getIntExtra( "lifetimeDays", 0 ) );
		assertNotNull( gift.intent.getParcelableExtra( "icon" ) );
		assertEquals( "A gift to play more.", gift.intent.getStringExtra( "description" ) );
		// A failed send shows a toast, and the cancel that follows must add none, so the shown
		// count stays at 1.
		answer( gift, GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED, null );
		assertEquals( "Failed to send gift!", ShadowToast.getTextOfLatestToast() );
		answer( gift, Activity.RESULT_CANCELED, null );
		assertEquals( 1, ShadowToast.shownToastCount() );

		ZombieAway.sendWish();
		ShadowActivity.IntentForResult wish = started();
		assertEquals( 6003, wish.requestCode );
		assertEquals( GameRequest.TYPE_WISH, wish.intent.getIntExtra( "type", 0 ) );
		answer( wish, GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED, null );
		assertEquals( "Failed to send request!", ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void inboxAcceptsTheChosenRequestsAndCountsTheGiftsOnce()
	{
		signIn( Activity.RESULT_OK, null );
		service.receiveRequest( GIFT );
		service.receiveRequest( WISH );

		ZombieAway.openInbox();
		ShadowActivity.IntentForResult inbox = started();
		assertEquals( 6001, inbox.requestCode );
		// Neither a cancelled result, even one carrying requests, nor an OK result without data
		// may accept anything: both requests stay pending, and each of the two results writes one
		// log line under ZombieAway.TAG.
		answer( inbox, Activity.RESULT_CANCELED, carrying( GIFT, WISH ) );
		answer( inbox, Activity.RESULT_OK, null );
		assertEquals( 2, service.pendingRequests.size() );
		assertEquals( 2, ShadowLog.getLogsForTag( ZombieAway.TAG ).size() );

		// GIFT and WISH are accepted and nothing stays pending, hence the count of 0; the unknown
		// id is not pending, so the stub reports it as failed and it adds no gift.
		answer( inbox, Activity.RESULT_OK, carrying( GIFT, WISH, new GameRequest( "unknown", GameRequest.TYPE_GIFT ) ) );
		assertEquals( 0, ZombieAway.getUpdatedCount() );
		assertEquals( 1, ZombieAway.getUpdatedGiftCount() );
		// A second read of the gift count gives 0, so reading the count also resets it.
		assertEquals( 0, ZombieAway.getUpdatedGiftCount() );
	}

	@Test
	public void requestArrivingWhileSignedInReloadsTheCount()
	{
		signIn( Activity.RESULT_OK, null );

		service.receiveRequest( GIFT );
		// The reload after an arrival completes through a result posted to the main looper, so the
		// looper is idled before the count is read.
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( 1, ZombieAway.getUpdatedCount() );
		service.receiveRequest( WISH );
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( 2, ZombieAway.getUpdatedCount() );
	}
}
