/*
 * Callback contract for being told that a device identifier has been linked to an account.
 */
package device.identity

interface DeviceAccountListener {

    fun onAccountLinked(deviceId: String, accountId: String)

}
