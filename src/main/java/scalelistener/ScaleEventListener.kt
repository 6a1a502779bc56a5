package scalelistener

import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNScaleData
import com.qn.device.out.QNScaleStoreData

/** What a connected body scale reports: its state, live and final measurements, stored data. */
interface ScaleEventListener {
    fun onScaleStateChange(device: QNBleDevice?, state: Int)

    fun onUserInfo(userId: String?, info: String?)

    fun onDeviceMode(device: QNBleDevice?, mode: Int)

    fun onSnRelated(value: String?)

    fun onGetScaleData(device: QNBleDevice?, scaleData: QNScaleData?)

    fun onGetUnsteadyWeight(device: QNBleDevice?, weight: Double)

    fun onReadSnComplete(device: QNBleDevice?, serialNumber: String?)

    fun onScaleEventChange(device: QNBleDevice?, state: Int)

    fun onScaleStatus(device: QNBleDevice?, status: Int, enabled: Boolean)

    fun onUserResult(userId: String?, success: Boolean)

    fun onGetElectric(device: QNBleDevice?, state: Int)

    fun onGetStoredScale(device: QNBleDevice?, list: MutableList<QNScaleStoreData>?)
}
