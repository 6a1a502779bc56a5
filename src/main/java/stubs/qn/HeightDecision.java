/*
 * Stand-in for the QN scale SDK's HeightDecision (com.qn.device.constant), a device SDK that no registry
 * serves. Written from its callers (QNUser, QNScaleData): whether a measurement takes the height the
 * scale measured or the one in the user's profile.
 */
package com.qn.device.constant;

public enum HeightDecision {
    ScaleDataHeight,
    UserInfoHeight
}
