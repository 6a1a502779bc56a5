/*
 * Static entry points that route connect and disconnect to the shared HeightScaleController;
 * disconnecting when no controller exists first creates one and then tears it down.
 */
package app.heightscale;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class HeightScaleFacade {
    public static void connect(Context context, BleScale device, BleUser user) {
        HeightScaleController controller = HeightScaleController.getInstance(context);
        controller.connect(context, device, user);
    }

    public static void disconnect(Context context) {
        HeightScaleController controller = HeightScaleController.getInstance(context);
        controller.disconnect();
    }
}
