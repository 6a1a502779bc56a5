/*
 * Holds one authorized Retrofit SensorService and forwards sensor posts and fetches to it. It
 * returns the RxJava Singles without adding schedulers.
 */
package app.sensor.api

import app.sensor.model.SensorData
import app.sensor.model.SensorDataResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object SensorRepository {

    /**
     * Created once, when the object is first accessed.
     */
    val api: SensorService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SensorService::class.java)

    @JvmStatic
    fun postSensorData(sensorData: SensorData): Single<Response<JsonElement>> {
        return api.postSensor(sensorData)
    }

    fun fetchSensor(): Single<SensorDataResponse> {
        return api.fetchSensor()
    }
}
