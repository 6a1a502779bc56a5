package app.device;

import com.qn.device.out.b_2;

public class DeviceHolder {

    /**
     * Starts null until setDevice is called.
     */
    private b_2 device;

    public static DeviceHolder getInstance() {
        return SingletonHolder.instance;
    }

    private DeviceHolder() {
    }

    public b_2 getDevice() {
        return device;
    }

    public void setDevice(b_2 device) {
        this.device = device;
    }

    /**
     * The holder class loads on first getInstance call, so the single instance is built lazily and
     * once.
     */
    private static class SingletonHolder {
        private static DeviceHolder instance = new DeviceHolder();
    }
}
