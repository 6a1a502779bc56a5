/*
 * Decodes broadcast type 0x79 (121) packets, copies state and option into scaleData, and
 * advertises a reply on every parsed packet. Unstable readings report the current weight with mode
 * 6. Stable ones are deduplicated by serial, set mode 7 when impedance is present, then send
 * onWeightStable and onFinalMeasured and set mode 9.
 */
package scale.decoder;

import android.content.Context;

import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import ble.broadcast.Advertiser;
import app.util2.ModeResolver;

import app.holder.ClientHolder;
import app.holder.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.ScaleCallback;
import device.scale.ScaleConnectionCallback;

import java.util.Calendar;
import java.util.UUID;

public class Type121Decoder extends BaseScaleMeasurer implements ScaleConnectionCallback {

    /**
     * 数据
     */
    private com.dravanex.scale.model.c scaleData;
    /**
     * Last reported serial, kept per instance and starting at 0. A stable packet that repeats it
     * is ignored.
     */
    private int lastSerial;

    private Context context;

    public Type121Decoder(Context context, BleScale bleScale, BleUser user, ScaleCallback callback) {
        super(bleScale, user, callback);
        this.context = context;

        scaleData = new com.dravanex.scale.model.c();
        scaleData.g(bleScale.l());
    }

    @Override
    public void onDataReceived(UUID serviceUUID, byte[] bytes) {
        BaseBroadcastData mBroadcastData = BaseBroadcastData.a(bytes, 0x79);
        if (mBroadcastData == null) return;
        boolean isStabilized = mBroadcastData.o();
        mBroadcastData.j();

        double weight = mBroadcastData.k();
        scaleData.f(scale.h());
        broadcastState = mBroadcastData.c();
        scaleData.d(broadcastState);
        broadcastOption = mBroadcastData.h();
        scaleData.i(broadcastOption);
        final ClientHolder provider = ClientHolder.getInstance();
        provider.getClient();
        final ScaleConfigHolder scaleConfigHolder = ScaleConfigHolder.getInstance();
        final BleScaleConfig scaleConfig = scaleConfigHolder.getConfig();
        // Runs before the stability check, so a reply is also sent for unstable and repeated
        // packets.
        Advertiser.getInstance(this).advertise(context, scale.h(), scale.i(),
                ModeResolver.resolveMode(scaleConfig.d()));

        if (isStabilized) {
            int serialNumber = mBroadcastData.e();

            // The duplicate check comes before any mode change, so a repeated serial leaves the
            // mode unchanged.
            if (lastSerial == serialNumber) return;
            lastSerial = serialNumber;
            final int imp = mBroadcastData.g();
            if (imp > 0) {
                setMode(7);
            }

            final ScaleMeasuredBean measuredBean = buildMeasuredBean(
                    buildScaleData(weight, Calendar.getInstance().getTime(), imp, 0, false), user);
            callback.onWeightStable(weight, 0);
            callback.onFinalMeasured(measuredBean, scale);
            setMode(9);
        } else {
            callback.onImpedanceUpdate(weight, 0);
            setMode(6);
        }

    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onDisconnected() {
    }

}
