/*
 * Static entry points that forward to the ScaleBroadcastManager singleton: startMeasure runs only
 * when both user and scale are non-null. stop always creates the manager if needed and then resets
 * it.
 */
package ble.broadcast;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 广播工具类
 */

public class BroadcastHelper {

    public static void startMeasure(Context context, BleScale scale, BleUser user, boolean forceReset) {
        if (user != null) {
            if (scale != null) {
                ScaleBroadcastManager.getInstance(context).startMeasure(scale, user, forceReset);
            }
        }
    }

    public static void stop(Context context) {
        ScaleBroadcastManager.getInstance(context).stop();
    }
}
