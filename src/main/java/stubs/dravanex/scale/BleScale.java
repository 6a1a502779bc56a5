/*
 * Stand-in for the QN scale SDK's scale (com.dravanex.scale.model.BleScale), a device SDK that no registry
 * serves. Written from its caller (ScaleNewWspService, which hands it on to WspScaleManager and reads
 * nothing of it): a plain scale record. No scale is ever found in this build, so none is made.
 */
package com.dravanex.scale.model;

public class BleScale {
}
