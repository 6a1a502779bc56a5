/*
 * Contract for checking push support, delivering a PushDevice through a callback, and resetting.
 */
package app.push

interface PushDeviceGenerator {

    fun isPushAvailable(): Boolean

    fun requestPushDevice(onPushDeviceGenerated: (PushDevice) -> Unit)

    fun reset()
}
