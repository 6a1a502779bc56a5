package app.actions;

import com.obvivio.basic.models.challenge_leaderboard.ChallengesResponse;
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardData;
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardWinner;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Challenge leaderboards: one page of a leaderboard (the top of it, or the part around the user),
 * the winners of a month, and the challenge the user belongs to.
 */
public interface LeaderboardApiService {

    @GET
    Call<LeaderboardData> getLeaderboard(@Url String url,
                                         @Query("time_frame") String timeFrame,
                                         @Query("category") String category,
                                         @Query("page") int page,
                                         @Query("page_size") int pageSize,
                                         @Query("relative") int relative,
                                         @Query("include_user") int includeUser);

    @GET("leaderboard/{leaderboard_id}/winners/")
    Call<LeaderboardWinner> getLeaderboardWinners(@Path("leaderboard_id") long leaderBoardId,
                                                  @Query("month_year") String monthYear);

    @GET("challenge/user/")
    Single<ChallengesResponse> getChallengeUserBelongs();
}
