/*
 * Stand-in for the Samsung Health connection: the Samsung Health data SDK isn't in the build and
 * no Samsung Health app is reachable here, so connecting and syncing always fail (false) and the
 * other calls do nothing. Written from this app's callers only.
 */
package shealth

import android.app.Activity

class SHealthConnector(private val activity: Activity) {

    /** False: there is no Samsung Health service to connect to. */
    fun connect(isNetworkAvailable: Boolean): Boolean = false

    /** False: no steps can be read without a connection. */
    fun syncSteps(isNetworkAvailable: Boolean): Boolean = false

    fun requestPermissions() {}

    fun disconnect() {}

    fun release() {}

    fun onDestroy() {}
}
