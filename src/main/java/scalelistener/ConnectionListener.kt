package scalelistener

import com.qn.device.out.QNBleDevice

/** The connection state of a body scale. */
interface ConnectionListener {
    fun onConnected(qnBleDevice: QNBleDevice)

    fun onConnecting(qnBleDevice: QNBleDevice)

    fun onDisconnected(qnBleDevice: QNBleDevice)

    fun onDisconnecting(qnBleDevice: QNBleDevice)

    fun onConnectError(qnBleDevice: QNBleDevice, errorCode: Int)

    /** The connected scale's services were discovered. */
    fun onServiceSearchComplete(qnBleDevice: QNBleDevice)

    /** The scale is ready for measurement with the connected device (null when unknown). */
    fun onStartInteracting(device: QNBleDevice?)
}
