package h00

import app.cgm.repo.CgmUtils
import app.prefs.AppPreferences
import app.sensor.api.SensorRepository
import com.obvivio.basic.utils.DashboardUtils
import org.koin.java.KoinJavaComponent

/**
 * Keeps the CGM sensor's state in step with the server: a state change that could not be posted
 * earlier is sent again, and a forced refresh also reads the sensor status back.
 */
class SensorStatusHelper {

    fun refresh(force: Boolean) {
        val preferences = KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java)
        CgmUtils.syncSensorFromServer(preferences, SensorRepository.api)
        if (force) {
            DashboardUtils.fetchSensorStatus()
        }
    }
}
