/*
 * Declares the Retrofit endpoints for user/sensor/: one POST with a JSON body and two GETs.
 */
package app.sensor.api

import app.sensor.model.SensorData
import app.sensor.model.SensorDataResponse
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Allows post/get sensor data.
 */
interface SensorService {
    @POST("user/sensor/")
    fun postSensor(@Body sensorData: SensorData): Single<Response<JsonElement>>

    /**
     * Sends device_type as a query parameter. Because of the Response wrapper, non-2xx replies
     * arrive as values rather than as Single errors.
     */
    @GET("user/sensor/")
    fun fetchSensorByDevice(@Query("device_type") deviceType: Int): Single<Response<SensorDataResponse>>

    /**
     * Without the Response wrapper, a non-2xx reply fails the Single with an HttpException.
     */
    @GET("user/sensor/")
    fun fetchSensor(): Single<SensorDataResponse>
}
