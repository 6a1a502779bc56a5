package repository

import app.sensor.model.SensorData
import com.obvivio.cgm.device_manager.data.network.DeviceManagerApi
import devicedata.DeviceCardData

/**
 * The CGM screens' repository of the user's devices: the sensors the backend holds for the user
 * (user/sensor/, through [DeviceManagerApi]), turned into the device manager's cards.
 */
class CgmRepo(private val api: DeviceManagerApi) {

    /**
     * Fetches the user's sensors and groups them by their state, active ones first; a failed
     * request throws, so the caller can show its error. No sensors give no groups.
     */
    suspend fun getSensorsData(): DeviceCardData {
        val sensors = api.getSensors().data.orEmpty()
        val (active, inactive) = sensors.partition { it.status == STATUS_ACTIVE }
        return DeviceCardData(
            groups = listOf(GROUP_ACTIVE to active, GROUP_INACTIVE to inactive)
                .filter { (_, devices) -> devices.isNotEmpty() }
                .map { (title, devices) -> DeviceCardData.DeviceGroup(title, devices.map(::toCard)) }
        )
    }

    private fun toCard(sensor: SensorData) = DeviceCardData.DeviceCard(
        id = sensor.deviceId,
        title = sensor.deviceId,
        subtitle = "Model ${sensor.deviceModel}"
    )

    private companion object {
        /** The backend's device_status of a sensor in use. */
        const val STATUS_ACTIVE = 1
        const val GROUP_ACTIVE = "Active"
        const val GROUP_INACTIVE = "Inactive"
    }
}
