/*
 * Stand-in for the QN scale SDK's QNDisplayModuleType (com.qn.device.constant), a device SDK that no
 * registry serves. Written from its caller (QNBleDevice): a scale's display module, the default one or
 * the simple display that the broadcast's bit 12 or a slim scale's 18888 screen type marks. The order
 * matters: QNBleDevice parcels the ordinal.
 */
package com.qn.device.constant;

public enum QNDisplayModuleType {
    DEFAULT,
    SIMPLE
}
