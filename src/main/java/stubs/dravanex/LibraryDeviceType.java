/*
 * Stand-in for the QN scale SDK's LibraryDeviceType (com.dravanex.struct.blecenter.base): the kinds of
 * device the SDK parses. Stored by ordinal in parcels (SlimScaleDevice), so the order stays fixed.
 */
package com.dravanex.struct.blecenter.base;

public enum LibraryDeviceType {
    UNKNOWN,
    SLIM_SCALE
}
