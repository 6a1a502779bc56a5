/*
 * Stand-in for the QN body scale SDK's com.qn.device.out.QNBleBroadcastDevice: a scale seen only
 * through its broadcast packets, by address and name. No scale can be found in this build (see
 * QNBleApi). Not the maker's code.
 */
package com.qn.device.out;

public class QNBleBroadcastDevice {

    private final String mac;
    private final String name;

    public QNBleBroadcastDevice(String mac, String name) {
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
