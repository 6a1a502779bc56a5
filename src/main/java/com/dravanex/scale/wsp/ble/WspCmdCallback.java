package com.dravanex.scale.wsp.ble;

import com.dravanex.scale.model.WspCmd;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface WspCmdCallback {
    /**
     * 设备系列指令回调
     * @param mWspCmd 设备指令
     * */
    void onCommand(WspCmd mWspCmd);
}
