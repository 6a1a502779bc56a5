/*
 * Two Retrofit Calls, each taking no parameters, that fetch corporate rewards and corporate
 * winners; each can be executed or enqueued.
 */
package app.actions;

import com.obvivio.basic.models.corporate_rewards.CorpRewardsPojo;
import com.obvivio.basic.models.corporate_rewards.CorpWinnersPojo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CorporateApi2 {
  @GET("corporate/rewards/")
  Call<CorpRewardsPojo> getCorpRewards();

  @GET("corporate/winners/")
  Call<CorpWinnersPojo> getCorpWinners();
}
