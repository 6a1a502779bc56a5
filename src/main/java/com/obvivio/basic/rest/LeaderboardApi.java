/*
 * Provides leaderboard, winners and challenge-membership calls over two public, lazily built
 * proxies, V1 on the standard authorized adapter and V2 on the V2 adapter. Both leaderboard
 * queries build the same per-challenge relative path and call one service method, differing only
 * in the page and the fixed trailing arguments they send. Only the winners lookup uses V1.
 */
package com.obvivio.basic.rest;

import app.actions.LeaderboardApiService;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.challenge_leaderboard.ChallengesResponse;
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardData;
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardWinner;

import io.reactivex.Single;

import retrofit2.Call;

public class LeaderboardApi {

    private static LeaderboardApiService leaderboardApiServiceV1;
    private static LeaderboardApiService leaderboardApiServiceV2;

    public static LeaderboardApiService getLeaderboardApiServiceV1() {
        if (leaderboardApiServiceV1 == null) {
            leaderboardApiServiceV1 = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(LeaderboardApiService.class);
        }
        return leaderboardApiServiceV1;
    }

    public static LeaderboardApiService getLeaderboardApiServiceV2() {
        if (leaderboardApiServiceV2 == null) {
            leaderboardApiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(LeaderboardApiService.class);
        }
        return leaderboardApiServiceV2;
    }

    /**
     * Builds the relative path for a challenge. For example, challengeId 42 gives
     * "leaderboard/42/", keeping the trailing slash.
     */
    private static String getLeaderboardUrl(long challengeId) {
        return "leaderboard/" + challengeId + "/";
    }

    public static Call<LeaderboardData> getTopLeaderboard(long challengeId, String timeFrame, String category, int page) {
        String url = getLeaderboardUrl(challengeId);
        // Passes the caller's page through, with the fixed trailing arguments 50, 0 and 1.
        return getLeaderboardApiServiceV2().getLeaderboard(url, timeFrame, category, page, 50, 0, 1);
    }

    public static Call<LeaderboardData> getRelativeLeaderboard(long challengeId, String timeFrame, String category) {
        String url = getLeaderboardUrl(challengeId);
        // Always asks for page 0 and sends 100 and 1 where the top request sends 50 and 0. The
        // last argument, 1, is the same in both.
        return getLeaderboardApiServiceV2().getLeaderboard(url, timeFrame, category, 0, 100, 1, 1);
    }

    public static Call<LeaderboardWinner> fetchLeaderBoardWinners(long leaderBoardId, String monthYear) {
        // The only call here that goes through the V1 proxy. The month-year string is forwarded as
        // given.
        return getLeaderboardApiServiceV1().getLeaderboardWinners(leaderBoardId, monthYear);
    }

    public static Single<ChallengesResponse> getChallengeUserBelongs() {
        return getLeaderboardApiServiceV2().getChallengeUserBelongs();
    }
}
