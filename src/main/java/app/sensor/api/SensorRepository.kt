package app.sensor.api

import app.sensor.model.SensorData
import app.sensor.model.SensorDataResponse
import com.google.gson.JsonElement as k
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single as b0_2
import retrofit2.Response

object SensorRepository {

    /**
     * Created once when the object is first used and shared by every call.
     */
    val api: SensorService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SensorService::class.java)

    @JvmStatic
    fun postSensorData(sensorData: SensorData): b0_2<Response<k>> {
        return api.postSensor(sensorData)
    }

    fun fetchSensor(): b0_2<SensorDataResponse> {
        return api.fetchSensor()
    }
}
