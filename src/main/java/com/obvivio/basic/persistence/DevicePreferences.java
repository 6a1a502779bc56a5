package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;

/**
 * The paired RIST band: its MAC address and name, saved when its setup completes, and the time of
 * its last step sync.
 */
public class DevicePreferences extends BaseSharedPreference {

    private static final String KEY_DEVICE_ADDRESS = "device_address";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_PAIRED = "device_paired";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";

    private static DevicePreferences instance;

    private DevicePreferences(SharedPreferences pref) {
        super(pref);
    }

    public static synchronized DevicePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DevicePreferences(context.getApplicationContext()
                    .getSharedPreferences("device_prefs", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** Stages the band's address and name as the paired device; the caller applies it. */
    public DevicePreferences saveDevice(String address, String name) {
        getEditor().putString(KEY_DEVICE_ADDRESS, address)
                .putString(KEY_DEVICE_NAME, name)
                .putBoolean(KEY_DEVICE_PAIRED, true);
        return this;
    }

    @Nullable
    public String getDeviceAddress() {
        return getPrefs().getString(KEY_DEVICE_ADDRESS, null);
    }

    @Nullable
    public String getDeviceName() {
        return getPrefs().getString(KEY_DEVICE_NAME, null);
    }

    public boolean isDeviceSaved() {
        return !TextUtils.isEmpty(getDeviceAddress());
    }

    public boolean isDevicePaired() {
        return getPrefs().getBoolean(KEY_DEVICE_PAIRED, false);
    }

    /** 0 until the band has synced once. */
    public long getLastSyncTime() {
        return getPrefs().getLong(KEY_LAST_SYNC_TIME, 0L);
    }

    public void setLastSyncTime(long time) {
        getEditor().putLong(KEY_LAST_SYNC_TIME, time).apply();
    }
}
