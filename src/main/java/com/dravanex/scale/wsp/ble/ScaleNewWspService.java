/*
 * Static start and stop calls that both delegate to the manager returned by
 * WspScaleManager.getInstance(context).
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * WSP 体脂秤服务的启动与停止入口
 */

public class ScaleNewWspService {

    public static void start(Context context, BleScale scale, BleUser user) {
        WspScaleManager.getInstance(context).start(context, scale, user);
    }

    /**
     * Needs no scale or user; the context only locates the manager.
     */
    public static void stop(Context context) {
        WspScaleManager.getInstance(context).stop();
    }

}
