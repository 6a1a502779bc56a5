package app.actions;

import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2;
import com.obvivio.basic.rest.models.PointsSyncData;
import com.obvivio.basic.rest.models.points.LevelsResponse;

import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Points: the levels table, the two-way sync of the points log and the user's challenge ranks.
 */
public interface PointsApiService {

    @GET("points/levels/")
    Single<Response<LevelsResponse>> getLevels();

    @POST("points/sync/")
    Observable<PointsSyncData> syncPoints(@Query("format") String format, @Body PointsSyncData pointsData);

    @GET("challenge/ranks/")
    Single<Response<ChallengeRanksResponseV2>> getChallengeRanksV2();
}
