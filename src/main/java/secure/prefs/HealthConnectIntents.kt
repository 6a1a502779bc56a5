package secure.prefs

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

object HealthConnectIntents {

    /** Whether Health Connect is on the device and usable by the app. */
    @JvmStatic
    fun isHealthConnectInstalled(context: Context): Boolean =
        HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE
}
