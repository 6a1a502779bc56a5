/*
 * Retrofit suspend endpoint that GETs cgm/sensors_info and parses it as DeviceCardData.
 */
package app.sensors.api

import q90.DeviceCardData
import retrofit2.http.GET

interface SensorsInfoApi {
    @GET("cgm/sensors_info")
    suspend fun fetchSensorsInfo(): DeviceCardData
}
