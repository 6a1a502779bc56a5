package app.sensor.api

import app.sensor.model.SensorData
import app.sensor.model.SensorDataResponse
import com.google.gson.JsonElement as k
import io.reactivex.Single as b0_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Allows post/get sensor data.
 */
interface SensorService {
    /**
     * All three calls share the same path; only the method and query differ.
     */
    @POST("user/sensor/")
    fun postSensor(@Body sensorData: SensorData): b0_2<Response<k>>

    /**
     * Wraps the body in Response so the caller can read the status and headers.
     */
    @GET("user/sensor/")
    fun fetchSensorByDevice(@Query("device_type") deviceType: Int): b0_2<Response<SensorDataResponse>>

    /**
     * Without a device_type filter, and without a Response wrapper.
     */
    @GET("user/sensor/")
    fun fetchSensor(): b0_2<SensorDataResponse>
}
