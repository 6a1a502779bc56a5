/*
 * Stand-in for the QN scale SDK's WspOTAInfo (com.dravanex.scale.model), a device SDK that no registry
 * serves. Written from its callers (BroadcastDecoder, QNBleDevice): a Wi-Fi scale's firmware-update details read from
 * its broadcast.
 */
package com.dravanex.scale.model;

public class WspOTAInfo {

    private int modelId;
    private String deviceSuffix;
    private int firmwareVersion1;
    private int firmwareVersion2;
    private String mac;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getDeviceSuffix() {
        return deviceSuffix;
    }

    public void setDeviceSuffix(String deviceSuffix) {
        this.deviceSuffix = deviceSuffix;
    }

    public void setFirmwareVersion1(int firmwareVersion1) {
        this.firmwareVersion1 = firmwareVersion1;
    }

    public void setFirmwareVersion2(int firmwareVersion2) {
        this.firmwareVersion2 = firmwareVersion2;
    }

    /** The OTA version number: the broadcast's first firmware byte. */
    public int getVersion() {
        return firmwareVersion1;
    }

    /** The OTA firmware number: the broadcast's second firmware byte. */
    public int getFirmware() {
        return firmwareVersion2;
    }

    /** The OTA hardware number: the scale's model id. */
    public int getHardware() {
        return modelId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
