package intents

import android.content.Intent
import androidx.health.connect.client.HealthConnectClient

/** Intents into the Health Connect app. */
object HealthConnectIntents {

    /** Opens Health Connect's settings, where the user manages the app's access. */
    @JvmStatic
    fun createIntent(): Intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
}
