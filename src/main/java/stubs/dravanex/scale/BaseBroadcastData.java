/*
 * Stand-in for the QN scale SDK's broadcast decoder (com.dravanex.scale.model.BaseBroadcastData), a device
 * SDK that no registry serves. Written from its callers (QNBleBroadcastDevice, QNBleKitchenDevice): the
 * values a broadcasting scale sends. The SDK's broadcast protocol is not in the build, so no packet is
 * recognised: decode and parse answer null, which the callers treat as a packet to drop.
 */
package com.dravanex.scale.model;

public class BaseBroadcastData {

    private boolean complete;
    private int unit;
    private double weight;
    private int measureCode;
    private int resistanceValue;
    private int mode;
    private boolean ml;
    private boolean tare;
    private boolean hold;

    /** The body scale broadcast in [data] for the given device type; null, as no packet is recognised. */
    public static BaseBroadcastData decode(byte[] data, int deviceType) {
        return null;
    }

    /** The kitchen scale broadcast in [data] for the given parse type; null, as no packet is recognised. */
    public static BaseBroadcastData parse(byte[] data, int parseType) {
        return null;
    }

    public boolean isComplete() {
        return complete;
    }

    public int getUnit() {
        return unit;
    }

    public double getWeight() {
        return weight;
    }

    public int getMeasureCode() {
        return measureCode;
    }

    public int getResistanceValue() {
        return resistanceValue;
    }

    public int getMode() {
        return mode;
    }

    public boolean isMl() {
        return ml;
    }

    public boolean isTare() {
        return tare;
    }

    public boolean isHold() {
        return hold;
    }
}
