/*
 * Stand-in for the QN scale SDK's LogLevel (com.dravanex.struct.blecenter.constant): the level of a BLE
 * log line and the letter written for it (BleLogger, TaggedLogger).
 */
package com.dravanex.struct.blecenter.constant;

public enum LogLevel {
    D("D"),
    E("E");

    private final String label;

    LogLevel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
