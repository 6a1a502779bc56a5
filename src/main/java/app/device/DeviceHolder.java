/*
 * Process-wide holder for one shared scale options object, which is null until setDevice stores
 * one.
 */
package app.device;

import com.qn.device.out.QNScaleOptions;

public class DeviceHolder {

    private QNScaleOptions device;

    public static DeviceHolder getInstance() {
        return SingletonHolder.instance;
    }

    private DeviceHolder() {
    }

    public QNScaleOptions getDevice() {
        return device;
    }

    public void setDevice(QNScaleOptions device) {
        this.device = device;
    }

    /**
     * Loaded on the first getInstance call, so the single instance is created lazily.
     */
    private static class SingletonHolder {
        private static DeviceHolder instance = new DeviceHolder();
    }
}
