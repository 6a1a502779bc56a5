/*
 * Decodes one packet type from a height scale: checks the frame, reads height, an optional weight
 * and a BMI value, and packs them into a ScaleHeightBean. The bean goes to the listener only once,
 * on the packet that switches the inherited mode to 9. A reply command goes back on the same UUID
 * for every accepted packet.
 */
package app.heightscale.compat;

import codec.GlobalUtils;

import com.dravanex.heightscale.model.ScaleHeightBean;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * @description: Cp30a 数据解析
 */
public class HeightCp30aDecoder extends BaseScaleMeasurer implements PacketDecoder {
    protected HeightScaleListener listener;
    private final String decoderName = "HeightCP30ADecoderImpl";

    public HeightCp30aDecoder(BleScale scale, BleUser user, HeightScaleListener listener) {
        super(scale, user, listener);
        this.listener = listener;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        // Packets that are null, shorter than 12 bytes, or whose first byte is not 0x10 are
        // dropped without a reply.
        if (data == null || data.length < 12 || (data[0] & 0xFF) != 0x10) {
            return;
        }
        byte measureStatus = data[2];
        byte sequence = data[3];
        // The raw unsigned 16-bit value is in tenths, so a raw 1705 gives 170.5.
        double height = GlobalUtils.bytesToUnsignedShort(data[4], data[5]) * 0.1D;
        byte valueSecondary = data[6];
        double weight = 0;
        // Weight is read only when byte 6 equals 1; otherwise it stays 0.
        if (valueSecondary == 1) {
            weight = GlobalUtils.bytesToUnsignedShort(data[7], data[8]) * 0.1D;
        }
        double bmi = normalizeByDivision(GlobalUtils.bytesToUnsignedShort(data[9], data[10]),
            0.01D);
        Date measureTime = Calendar.getInstance().getTime();
        ScaleHeightBean bean = new ScaleHeightBean();
        {
            bean.a(sequence);
            bean.b(weight);
            bean.c(measureStatus);
            bean.d(height);
            bean.e(scale.h());
            bean.f(measureTime);
            bean.h(valueSecondary);
            bean.i(user.o());
            bean.j(bmi);
            bean.g(scale.a());
        }
        // Setting mode before the callback means later packets still get a reply but are not
        // reported again while mode stays 9.
        if (mode != 9) {
            setMode(9);
            listener.onHeightData(bean);
        }
        // This reply is sent even when the bean was not reported.
        byte[] cmd = CommandBuilder.buildTwoByteCommand(0x1F, 0x01);
        listener.onSend(uuid, cmd);
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onDataReceived2(UUID uuid, byte[] data) {
        // A null packet is rejected here before the call to onDataReceived.
        if (data == null) {
            return;
        }
        onDataReceived(uuid, data);
    }
}
