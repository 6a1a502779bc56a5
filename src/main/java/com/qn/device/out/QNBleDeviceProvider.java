/*
 * Keeps one provider, created when getInstance first touches the nested holder class, and returns
 * a new QNBleDevice from every createDevice call.
 */
package com.qn.device.out;

/**
 * 概述：生成QNBleDevice的管理类
 */
public class QNBleDeviceProvider {
    private static class SingletonHolder {
        private static QNBleDeviceProvider instance = new QNBleDeviceProvider();
    }

    private QNBleDeviceProvider() {
    }

    public static QNBleDeviceProvider getInstance() {
        return SingletonHolder.instance;
    }

    public QNBleDevice createDevice() {
        return new QNBleDevice();
    }
}
