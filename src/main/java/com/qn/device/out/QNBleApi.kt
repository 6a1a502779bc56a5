/*
 * Stand-in for the QN (Yolanda) body scale SDK's entry point, com.qn.device.out.QNBleApi, with the
 * members the smart scale screens call. No scale can be reached in this build: the SDK accepts its
 * key, builds users, and a discovery starts and ends without finding a device, so the scale sheet
 * runs into its own timeout screen. Not the maker's code.
 */
package com.qn.device.out

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import scalelistener.ConnectionListener
import scalelistener.DiscoveryListener
import scalelistener.ScaleEventListener
import java.util.Date

/** The SDK's result callback: 0 is success, any other code an error with its description. */
fun interface QNResultCallback {
    fun onResult(code: Int, msg: String?)
}

class QNBleApi private constructor(context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectionListener: ConnectionListener? = null
    private var dataListener: ScaleEventListener? = null
    private var discoveryListener: DiscoveryListener? = null
    private var initialised = false
    private var scanning = false

    fun initSdk(appId: String, keyFilePath: String, callback: QNResultCallback) {
        initialised = true
        callback.onResult(CODE_SUCCESS, "init $appId")
    }

    /** A user with the SDK's defaults for shape, goal and clothes. */
    fun buildDefaultUser(
        userId: String,
        height: Int,
        gender: String,
        birthday: Date,
        callback: QNResultCallback
    ): QNUser? {
        val user = QNUser().configure(
            userId, height, gender, birthday, 0,
            UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 0, 0, null
        )
        callback.onResult(CODE_SUCCESS, null)
        return user
    }

    fun setBleConnectionChangeListener(listener: ConnectionListener?) {
        connectionListener = listener
    }

    fun setDataListener(listener: ScaleEventListener?) {
        dataListener = listener
    }

    fun setBleDeviceDiscoveryListener(listener: DiscoveryListener?) {
        discoveryListener = listener
    }

    /** The scan starts and no scale ever answers; stopping it reports the end of the scan. */
    fun startBleDeviceDiscovery(callback: QNResultCallback) {
        if (!initialised) {
            callback.onResult(CODE_NOT_INITIALISED, "sdk not initialised")
            return
        }
        scanning = true
        callback.onResult(CODE_SUCCESS, null)
        mainHandler.post { discoveryListener?.onStartScan() }
    }

    fun stopBleDeviceDiscovery(callback: QNResultCallback) {
        if (scanning) {
            scanning = false
            mainHandler.post { discoveryListener?.onStopScan() }
        }
        callback.onResult(CODE_SUCCESS, null)
    }

    /** Only discovered devices can be connected, and none are ever discovered here. */
    fun connectDevice(device: QNBleDevice, user: QNUser?, callback: QNResultCallback) {
        callback.onResult(CODE_DEVICE_UNAVAILABLE, "no scale connection in this build")
        mainHandler.post { connectionListener?.onConnectError(device, CODE_DEVICE_UNAVAILABLE) }
    }

    fun disconnectDevice(device: QNBleDevice, callback: QNResultCallback) {
        callback.onResult(CODE_SUCCESS, null)
        mainHandler.post { connectionListener?.onDisconnected(device) }
    }

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_NOT_INITIALISED = 1
        const val CODE_DEVICE_UNAVAILABLE = 2

        @Volatile
        private var instance: QNBleApi? = null

        @JvmStatic
        fun getInstance(context: Context): QNBleApi {
            return instance ?: synchronized(this) {
                instance ?: QNBleApi(context.applicationContext).also { instance = it }
            }
        }
    }
}
