package com.obvivio.cgm.device_manager.data.network

import app.sensor.model.SensorDataResponse
import retrofit2.http.GET

/**
 * The device manager's backend calls: the user's sensors (the same user/sensor/ list that
 * SensorService reads), through the authorized Retrofit adapter of DeviceManagerServiceModule.
 */
interface DeviceManagerApi {

    @GET("user/sensor/")
    suspend fun getSensors(): SensorDataResponse
}
