package ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Bluetooth and location state the smart scale flow checks before it scans for a scale and logs
 * when a connection fails: adapter, BLE support, the runtime permissions of the running Android
 * version and whether location is on.
 */
object BleStatusUtils {

    @JvmStatic
    fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return manager?.adapter
    }

    @JvmStatic
    fun isBleSupported(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    @JvmStatic
    fun isBluetoothOn(context: Context): Boolean {
        return getBluetoothAdapter(context)?.state == BluetoothAdapter.STATE_ON
    }

    /** On, and able to scan: BLE supported and the scan permissions of this Android version held. */
    @JvmStatic
    fun isBluetoothEnabled(context: Context): Boolean {
        return isBleSupported(context) && isBluetoothOn(context) && hasBlePermission(context)
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Android 12 and later ask for scan and connect; older versions need location to scan. */
    @JvmStatic
    fun hasBlePermission(context: Context): Boolean {
        return if (isAndroid12Mode(context)) {
            hasPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            hasLocationPermission(context)
        }
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @JvmStatic
    fun isLocationOpen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** The app targets Android 12's Bluetooth permissions only when it runs on Android 12 or later. */
    @JvmStatic
    fun isAndroid12Mode(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
    }

    /** Whether this device can advertise over BLE (some scales answer an advertisement). */
    @JvmStatic
    fun isAdvertiseEnabled(context: Context): Boolean {
        val adapter = getBluetoothAdapter(context) ?: return false
        return try {
            adapter.isMultipleAdvertisementSupported
        } catch (e: SecurityException) {
            false
        }
    }
}
