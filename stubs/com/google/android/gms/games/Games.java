package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.request.Requests;

/**
 * Stand-in for the Play Games API: leaderboards, achievements and requests on the in-memory service
 * of a GoogleApiClient, with intents for the service's screens.
 */
public final class Games
{
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final Requests Requests = new Requests();

	public static final class LeaderboardsApi
	{
		public void submitScore( GoogleApiClient client, String leaderboardId, long score )
		{
			client.bestScores.merge( leaderboardId, score, Math::max );
		}

		public Intent getLeaderboardIntent( GoogleApiClient client, String leaderboardId )
		{
			return new Intent( "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES" ).putExtra( "leaderboardId", leaderboardId );
		}
	}

	public static final class AchievementsApi
	{
		/**
		 * In this stub the call returns nothing, while the Play Games unlockImmediate returns a
		 * PendingResult for the update.
		 */
		public void unlockImmediate( GoogleApiClient client, String achievementId )
		{
			client.unlockedAchievements.add( achievementId );
		}

		public Intent getAchievementsIntent( GoogleApiClient client )
		{
			return new Intent( "com.google.android.gms.games.VIEW_ACHIEVEMENTS" );
		}
	}
}
