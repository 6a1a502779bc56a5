/*
 * Answers whether Bluetooth LE can be used by this device and app, and filters scan results down
 * to known devices. Readiness combines the adapter switch check with a permission check whose
 * required set depends on both the running SDK and the app's target SDK. Location permission and
 * the location mode setting are separate checks. isKnownDevice routes each result through
 * matchesKnownDevice, which picks a rule by advertised name; three of its five rules also require
 * the first manufacturer-data key to match an accepted company id. The permission and switch
 * checks log their outcomes through LogWriter.
 */
package app.util6;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.BLUETOOTH_ADVERTISE;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.content.Context.BLUETOOTH_SERVICE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙工作状态检测基础工具类.
 */
public final class BluetoothCheck {
    /**
     * 为 true 时，{@link #hasBlePermission(Context)} 不要求广播权限.
     */
    private static boolean useAdvertisePermission = false;


    /**
     * Picks one rule by exact device name, and a result matches only if every check in that branch
     * passes, otherwise false. An empty name and any name not listed fall through to the service
     * UUID branch.
     */
    private static boolean matchesKnownDevice(ScanResult result) { // 校验是否为已知设备
        String deviceName = result.k();
        if (!TextUtils.isEmpty(deviceName) && deviceName.equals("QN-S3")) {
            // QN-S3 needs non-empty manufacturer data, a company id accepted by
            // matchesManufacturer, and a zb longer than 30 bytes whose first five bytes read as
            // hex equal 0201060609.
            SparseArray<byte[]> manufacturerData = result.p().g();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                if (matchesManufacturer(result)) {
                    byte[] zb = result.p().d();
                    if (zb != null && zb.length > 30) {
                        // Each byte becomes two upper-case hex digits with no separator, so five
                        // bytes give a ten-character string compared as a whole.
                        String str = String.format("%02X%02X%02X%02X%02X", zb[0], zb[1], zb[2], zb[3], zb[4]);
                        if (str.equals("0201060609")) {
                            return true;
                        }

                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "QS1".equals(deviceName)) {
            SparseArray<byte[]> manufacturerData = result.p().g();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                if (matchesManufacturer(result)) {
                    byte[] zb = result.p().d();
                    // QS1 compares bytes 0 to 4 with 0201061BFF and bytes 7 and 8 with AABB; bytes
                    // 5 and 6 are not examined.
                    String str = String.format("%02X%02X%02X%02X%02X", zb[0], zb[1], zb[2], zb[3], zb[4]);
                    String str5 = String.format("%02X%02X", zb[7], zb[8]);
                    if (str.equals("0201061BFF") && str5.equals("AABB")) {
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "OKOK".equals(deviceName)) {
            // OKOK skips the manufacturer check and, after requiring more than 16 bytes, compares
            // only bytes 2 and 3, ignoring case.
            byte[] zb = result.p().d();
            if (zb != null && zb.length > 16) {
                String str = String.format("%02X%02X", zb[2], zb[3]);
                if ("AA75".equalsIgnoreCase(str)) {
                    return true;
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "KitchenScale".equals(deviceName)) {
            // Same layout as the OKOK rule, with a different two-byte value.
            byte[] zb = result.p().d();
            if (zb != null && zb.length > 16) {
                String str = String.format("%02X%02X", zb[2], zb[3]);
                if ("7A5F".equalsIgnoreCase(str)) {
                    return true;
                }
            }
        } else { // 其他的未知设备，按服务 UUID 过滤
            // Any other or empty name must list at least one of these four service UUIDs and then
            // pass the manufacturer check; a null UUID list fails.
            List<ParcelUuid> serUuids = result.p().j();
            if (serUuids != null && (serUuids.contains(new ParcelUuid(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")))
                    || serUuids.contains(new ParcelUuid(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")))
                    || serUuids.contains(new ParcelUuid(UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb")))
                    || serUuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {
                SparseArray<byte[]> manufacturerData = result.p().g();
                if (manufacturerData != null && manufacturerData.size() > 0) {
                    if (matchesManufacturer(result)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the key of the first manufacturer-data entry, or 0 when there is none; SparseArray
     * keeps keys in ascending order, so this is the smallest id present.
     */
    private static int getFirstManufacturerId(ScanRecord scanRecord) {
        SparseArray<byte[]> manufacturerData = scanRecord.g();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            return manufacturerData.keyAt(0);
        }
        return 0;
    }

    private static boolean matchesManufacturer(ScanResult result) {
        // The id read through b_2 falls back to FFFF when empty; both it and 01A8 are parsed as
        // hex, e.g. FFFF becomes 65535, so a first key of 65535 or 424 matches. A non-hex id makes
        // parseInt throw NumberFormatException.
        String mId = com.dravanex.qnble.scanner.b_2.b().a().i();
        if (TextUtils.isEmpty(mId)) {
            mId = "FFFF";
        }
        int companyId = getFirstManufacturerId(result.p());
        if (companyId == Integer.parseInt(mId, 16) || (companyId == Integer.parseInt("01A8", 16))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取蓝牙适配器.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // Returns null when the system has no Bluetooth service; otherwise returns the manager's
        // adapter, which can itself be null on hardware without Bluetooth.
        BluetoothManager bManager = (BluetoothManager) context.getSystemService(BLUETOOTH_SERVICE);
        if (bManager == null) {
            return null;
        }
        return bManager.getAdapter();
    }

    /**
     * 蓝牙权限.
     *
     * @param context 上下文.
     * @return hasBlePermission
     */
    public static boolean hasBlePermission(Context context) {
        boolean flag;
        boolean z;
        // On the newer model both scan and connect must be granted; older models need the
        // BLUETOOTH and BLUETOOTH_ADMIN pair instead.
        if (requiresNewBluetoothPermissions(context)) {
            if (hasPermission(context, BLUETOOTH_SCAN) && hasPermission(context, BLUETOOTH_CONNECT)) {
                flag = true;
            } else {
                flag = false;
            }
            // When useAdvertisePermission is true the scan and connect result stands alone; when
            // false, advertise must also be granted.
            if (useAdvertisePermission) {
                z = flag;
            } else {
                if (flag && hasPermission(context, BLUETOOTH_ADVERTISE)) {
                    z = true;
                } else {
                    z = false;
                }
            }

        } else {
            z = (hasPermission(context, BLUETOOTH) && hasPermission(context, BLUETOOTH_ADMIN));
        }
        LogWriter.logInfo("hasBlePermission: " + z);
        return z;
    }

    /**
     * 是否已通过定位授权
     */
    public static boolean hasLocationPermission(Context context) {
        // Both coarse and fine location are required, so a grant of coarse alone returns false.
        return hasPermission(context, ACCESS_COARSE_LOCATION) && hasPermission(context, ACCESS_FINE_LOCATION);
    }

    /**
     * 检查权限.
     *
     * @param context    上下文.
     * @param permission 权限.
     * @return hasPermission
     */
    public static boolean hasPermission(Context context, String permission) {
        // Every check logs the permission name and result; because callers chain with &&,
        // permissions after the first refused one are neither checked nor logged.
        boolean z = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        LogWriter.logInfo("has " + permission + ": " + z);
        return z;
    }

    /**
     * 蓝牙是否启动.
     *
     * @param context 上下文.
     * @return isBlueToothSwitchOn
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(context);
        // Counts the adapter as on when enabled or when its state equals 11; a null adapter gives
        // false.
        boolean flag = ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() == 11));
        LogWriter.logInfo("isBlueToothSwitchOn: " + flag);
        return flag;
    }

    /**
     * 确认蓝牙能否使用.
     *
     * @param context 上下文.
     */
    public static boolean isBleReady(Context context) {
        // The switch is checked first, so when it is off no permission checks run or log.
        return isBluetoothEnabled(context) && hasBlePermission(context);
    }

    /**
     * 确认定位服务是否打开.
     *
     * @param context 上下文.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode;
        try {
            // A missing setting is treated as location off, and any mode other than
            // LOCATION_MODE_OFF counts as on.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Look for a known device match.
     *
     * @param result scan result
     * @return whether the device is known
     */
    public static boolean isKnownDevice(ScanResult result) {
        return matchesKnownDevice(result);
    }

    /**
     * 需要权限的检查.
     *
     * @param context 上下文.
     * @return requiresNewBluetoothPermissions
     */
    public static boolean requiresNewBluetoothPermissions(Context context) {
        // Both the device SDK and the app's targetSdkVersion must be above R; an app targeting R
        // or lower keeps the legacy permission pair even on newer devices.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R;
    }

    /**
     * 支持蓝牙广播.
     *
     * @param context 上下文.
     */
    public static boolean supportsBleAdvertising(Context context) {
        // Requires LE support and an adapter first; the advertiser lookup returns null when
        // advertising is unavailable, which gives false.
        if (!supportsBle(context)) return false;
        if (BluetoothCheck.getBluetoothAdapter(context) == null) return false;

        final BluetoothLeAdvertiser bluetoothLeAdvertiser = BluetoothCheck.getBluetoothAdapter(context).getBluetoothLeAdvertiser();
        return (bluetoothLeAdvertiser != null);
    }

    /**
     * 支持低功耗蓝牙.
     *
     * @param context 上下文.
     * @return supportsBle
     */
    public static boolean supportsBle(Context context) {
        // The LE feature flag alone is not enough, since a null adapter also counts as no support.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                (getBluetoothAdapter(context) != null);
    }
}
