/*
 * Stand-in for the QN SDK's com.qn.device.out.QNBleKitchenDevice: a kitchen scale found by a scan,
 * by address and name. No scale can be found in this build (see QNBleApi). Not the maker's code.
 */
package com.qn.device.out;

public class QNBleKitchenDevice {

    private final String mac;
    private final String name;

    public QNBleKitchenDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
