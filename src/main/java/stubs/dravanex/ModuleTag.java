/*
 * Stand-in for the QN scale SDK's ModuleTag (com.dravanex.struct.blecenter.constant): the module a BLE log
 * line comes from, with the tag written into the line (BleLogger, TaggedLogger, ScanRecord).
 */
package com.dravanex.struct.blecenter.constant;

public enum ModuleTag {
    CENTER("CENTER"),
    WRIST("WRIST");

    public final String tag;

    ModuleTag(String tag) {
        this.tag = tag;
    }
}
