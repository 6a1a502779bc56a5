package app.scale.ota;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 用于管理wsp秤的连接和断开连接
 */
public class WspScaleFacade {

    /**
     * 开始连接wsp秤
     * @param context 上下文
     * @param scale 秤实体
     * @param user  用户实体
     */
    public static void start(Context context, BleScale scale, BleUser user) {
        // Uses the shared controller; if it was shut down earlier, a new one is made here.
        WspScaleController.getInstance(context).connect(context, scale, user);
    }

    /**
     * 停止连接wsp秤
     */
    public static void stop(Context context) {
        // shutdown ends by clearing the singleton.
        WspScaleController.getInstance(context).shutdown();
    }
}
