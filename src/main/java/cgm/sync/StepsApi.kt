/*
 * Declares Retrofit endpoints for step data: fetching a histogram keyed by a numeric sync token,
 * and saving step logs through a Completable that carries no response body.
 */
package cgm.sync

import app.cgm.data.Steps15MinDataResponse
import app.cgm.data.StepsSyncRequestBody

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StepsApi {

    @GET("/api/v1/timeseries/steps/histogram")
    fun getStepsHistogram(@Query("sync_token") token: Long): Single<Steps15MinDataResponse>

    @POST("/api/v1/timeseries/steps/save-logs")
    fun saveStepLogs(@Body body: StepsSyncRequestBody): Completable
}
