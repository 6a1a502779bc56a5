/*
 * Syncs the water log by posting local data and emitting the returned WaterLogData. It also sets
 * the daily water goal as a Completable.
 */
package app.actions;

import com.obvivio.basic.models.WaterLogData;

import goal.model.DailyGoal;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WaterApi {

  @POST("water_tracking/sync/")
  Observable<WaterLogData> syncWaterLog(@Body WaterLogData waterLogData);

  @POST("water_goal/set/")
  Completable setWaterGoal(@Body DailyGoal dailyGoal);
}
