package scale.ble.device;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Entry point for BLE scale connections. Delegates to {@link ScaleBleController}.
 */
public class ScaleConnector extends com.dravanex.qnble.blemanage.profile.c {

    /**
     * Connects to a scale for the given user.
     */
    public static void connect(Context context, BleScale scale, BleUser user) {
        // A single shared controller serves all connections, so connecting again replaces the
        // current scale.
        ScaleBleController.getInstance(context).connect(context, scale, user);
    }

    /**
     * Disconnects from the current scale.
     */
    public static void disconnect(Context context) {
        // Disconnecting also discards the shared controller, so the next call builds a new one.
        ScaleBleController.getInstance(context).disconnect();
    }
}
