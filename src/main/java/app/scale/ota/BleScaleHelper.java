/*
 * Static entry points that pass a scale and user model to the shared WspScaleController2 instance
 * to connect, or ask that same instance to reconnect the scale.
 */
package app.scale.ota;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class BleScaleHelper {

    public static void startScale(Context context, BleScale scaleInfo, BleUser scaleUser) {
        WspScaleController2 controller = WspScaleController2.getInstance(context);
        controller.connectScale(context, scaleInfo, scaleUser);
    }

    public static void stopScale(Context context) {
        WspScaleController2 controller = WspScaleController2.getInstance(context);
        controller.reconnectScale();
    }
}
