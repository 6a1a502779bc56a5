package scalelistener

import com.qn.device.out.QNBleBroadcastDevice
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNBleKitchenDevice

/** What a scan for body scales finds. */
interface DiscoveryListener {
    fun onStartScan()

    fun onStopScan()

    fun onDeviceDiscover(qnBleDevice: QNBleDevice)

    fun onBroadcastDiscover(qnBleBroadcastDevice: QNBleBroadcastDevice)

    fun onKitchenDiscover(qnBleKitchenDevice: QNBleKitchenDevice)

    fun onScanFail(errorCode: Int)
}
