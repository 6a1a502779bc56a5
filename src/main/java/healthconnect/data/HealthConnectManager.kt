package healthconnect.data

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

/**
 * Owns the Health Connect client's lifecycle. Call initialize before reading client, and pair it
 * with release.
 */
interface HealthConnectManager {
    /**
     * Indicating whether Health Connect is available on the device.
     */
    val isAvailable: Boolean
    fun initialize(context: Context)
    fun release(context: Context)
    val client: HealthConnectClient
    val isProviderInstalled : Boolean
    val hasAllPermissions : Boolean
}
