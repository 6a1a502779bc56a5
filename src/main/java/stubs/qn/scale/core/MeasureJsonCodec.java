/*
 * Stand-in for the QN scale SDK's measurement payload codec (qn.scale.core.MeasureJsonCodec), a device SDK
 * that no registry serves. The tree's copy of the SDK class packs the measurement JSON with the SDK's own
 * encryption (com.yl.pack.YLPacker) and reads members of an obfuscated SDK build (QNBleDevice.B()/n(),
 * QNUser.a()/b()/d()) that stand nowhere, so it stays out of the build. Written from its callers
 * (QNScaleData, QNScaleStoreData), which only ask for the packed payload: there is no packer, so the
 * answer is "", the value the SDK codec gives when the payload can't be built. No scale is ever found in
 * this build, so no measurement reaches it.
 */
package qn.scale.core;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public class MeasureJsonCodec extends BaseJsonCodec {

    /** The measurement packed for the SDK's cloud; "" as no packer is in the build. */
    public static String encodeMeasurement(QNBleDevice device, BleScaleData data, QNUser user, int lastR50Adj, int lastR500Adj) {
        return "";
    }
}
