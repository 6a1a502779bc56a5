/*
 * Stand-in for the QN scale SDK's WSP scale connection manager (com.dravanex.scale.wsp.ble.WspScaleManager),
 * a device SDK that no registry serves. Written from its caller (ScaleNewWspService): one manager for the
 * app; start connects to the given scale for the user, stop ends it. Devices find nothing here: start
 * connects to no scale and no measurement ever arrives; stop has nothing to end.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public final class WspScaleManager {

    private static WspScaleManager instance;

    private WspScaleManager() {
    }

    public static synchronized WspScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new WspScaleManager();
        }
        return instance;
    }

    public void start(Context context, BleScale scale, BleUser user) {
    }

    public void stop() {
    }
}
