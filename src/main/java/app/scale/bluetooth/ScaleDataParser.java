/*
 * Decodes scale notification packets by their first byte. A 0x10 packet is a measurement: bit
 * flags from bytes 8, 11, 12 and 15, a weight from bytes 9–10 and a halved value from bytes 13–14
 * are unpacked and passed to the listener in one onMeasureFull call. The four flag fields and the
 * enabled-item list persist between packets, so a short packet reuses the values an earlier one
 * set. Reply packets 0x18, 0x20, 0x22, 21 and 20 carry a result in byte 2; they are logged, and
 * three of them are forwarded to matching listener callbacks.
 */
package app.scale.bluetooth;

import app.client.ClientHolder;
import app.log.KitchenLogger;
import app.scale.broadcast.UuidUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import device.scale.CommandBuilder;
import device.scale.ExtendedScaleListener;
import device.scale.ScaleMeasurer;

import java.util.ArrayList;
import java.util.UUID;

public class ScaleDataParser extends ScaleMeasurer {

    /**
     * Multiplier for the raw weight: 1.0, or the float 0.1 widened to double, chosen by bit 4 of
     * byte 8 in each measurement packet.
     */
    private double weightRatio;
    private int unitType;
    /**
     * Bits 0, 2, 3 and 4 of byte 11; they keep their previous values when a packet has fewer than
     * 13 bytes.
     */
    private boolean flagFifth, flagFourth, flagFirst, flagThird;
    protected ExtendedScaleListener listener;
    /**
     * Item codes 1, 2, 4, 8 and 16 taken from the low five bits of byte 12. The list is cleared
     * and rebuilt only for packets of 14 or more bytes, and the listener receives a new ArrayList
     * copied from it.
     */
    private final ArrayList<Integer> enabledItems = new ArrayList<>();
    private com.dravanex.scale.model.c bodyDataCalculator;

    public ScaleDataParser(BleScale scale, BleUser user, ExtendedScaleListener listener) {
        super(scale, user, listener);
        this.listener = listener;
        this.bodyDataCalculator = new com.dravanex.scale.model.c();
        this.bodyDataCalculator.g(scale.l());
    }

    @Override
    public void onConnectionLost() {
    }

    /**
     * Returns 0, 1 or 2, with later checks overriding earlier ones. Bit 4 of byte 8 gives a base
     * of 0 or 1, raised by one when byte 7 is 8 or 0x10. In packets of 13 or more bytes with bit 5
     * of byte 11 set, bit 6 of byte 11 replaces that base, with the same raise. In packets of 18
     * or more bytes, a byte 16 of 0, 1 or 2 is returned as is. Example: byte 7 = 0x10, bit 4 of
     * byte 8 set, 12-byte packet gives 1 + 1 = 2.
     */
    private int parseWeightType(byte[] data) {
        int typeValue;
        int rangeByte = data[7] & 0xff;
        int flag1 = (data[8] & 0xff) >> 4;
        if ((flag1 & 1) == 1) {
            typeValue = 1;
        } else {
            typeValue = 0;
        }
        if (rangeByte == 8 || rangeByte == 0x10) {
            typeValue++;
        }
        if (data.length >= 13) {
            int flag2 = data[11] >> 5;
            if ((flag2 & 1) == 1) {
                int flag3 = data[11] >> 6;
                if ((flag3 & 1) == 1) {
                    typeValue = 1;
                } else {
                    typeValue = 0;
                }
                if (rangeByte == 8 || rangeByte == 0x10) {
                    if (typeValue != 0) {
                        typeValue = 2;
                    } else {
                        typeValue = 1;
                    }
                }
            }
        }
        if (data.length >= 18) {
            byte item = data[16];
            if (item == 0) {
                typeValue = 0;
            } else if (item == 1) {
                typeValue = 1;
            } else if (item == 2) {
                typeValue = 2;
            }
        }
        return typeValue;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        if (data != null) {
            // Commands are compared as hex and decimal constants; 21 and 20 are 0x15 and 0x14.
            byte cmd = data[0];

            int rawBodyFat;
            boolean success = false;
            if (cmd == 0x10) {
                // Measurement packet
                int bit8 = data[8] & 0xff;

                // Byte 8 packs bit 0 precision, bit 1 impedance, bit 2 history, bit 3 dual mode,
                // bit 4 weight ratio, bits 5–6 battery number and bit 7 range.
                boolean precisionMode = (bit8 & 1) == 1;
                boolean enableImpedance = (bit8 >> 1 & 1) == 1;
                boolean enableStoreHistory = (bit8 >> 2 & 1) == 1;
                boolean enableDualMode = (bit8 >> 3 & 1) == 1;
                // Byte 7 is also what parseWeightType tests against 8 and 0x10.
                this.unitType = data[7] & 0xff;

                int weightRange = data[5] & 0xff;
                int weightUnit = data[4] & 0xff;

                if (data.length >= 13) {
                    int commandCounter = data[11] & 0xff;
                    this.flagFirst = (commandCounter & 1) == 1;
                    this.flagThird = (commandCounter >> 2 & 1) == 1;
                    this.flagFourth = (commandCounter >> 3 & 1) == 1;
                    this.flagFifth = (commandCounter >> 4 & 1) == 1;
                }
                if (data.length >= 14) {
                    byte enabledItemsFlag = data[12];
                    int enabledFlag = enabledItemsFlag & 0xff;
                    this.enabledItems.clear();
                    // Bit 0 is tested on the signed byte and the others on the masked value; both
                    // give the same low bits.
                    if ((enabledItemsFlag & 1) == 1) {
                        this.enabledItems.add(1);
                    }
                    if ((enabledFlag >> 1 & 1) == 1) {
                        this.enabledItems.add(2);
                    }
                    if ((enabledFlag >> 2 & 1) == 1) {
                        this.enabledItems.add(4);
                    }
                    if ((enabledFlag >> 3 & 1) == 1) {
                        this.enabledItems.add(8);
                    }
                    if ((enabledFlag >> 4 & 1) == 1) {
                        this.enabledItems.add(16);
                    }
                }
                double bodyFat = 0.0;

                // bodyFat stays 0.0 for packets shorter than 16 bytes.
                if (data.length >= 16) {
                    rawBodyFat = UuidUtils.bytesToUnsignedShort(data[13], data[14]);
                    // Divided as a double so the half is kept: raw 451 gives 225.5.
                    bodyFat = rawBodyFat / 2.0d;
                }
                int batteryNumber = bit8 >> 5 & 3;
                int rangeBit = bit8 >> 7 & 1;

                // range starts at 5 and drops to 3 when bit 7 of byte 8 is clear. Byte 15 then
                // overrides it: bit 0 gives 9, otherwise bit 1 gives 10. Example: bit 7 set and
                // byte 15 = 0x02 gives 10.
                int range = 5;
                if (rangeBit == 0) {
                    range = 3;
                }
                if (data.length >= 17) {
                    byte flags = data[15];
                    if ((flags & 1) == 1) {
                        range = 9;
                    } else if ((flags >> 1 & 1) == 1) {
                        range = 10;
                    }
                }

                // With bit 4 set, a raw weight of 1234 becomes about 123.4; with it clear, the raw
                // value is used unchanged.
                this.weightRatio = (bit8 >> 4 & 1) == 0 ? 1.0d : 0.10000000149011612d;

                // The log shows the raw rangeBit, not the derived range.
                KitchenLogger.logKitchenInfo("batteryNumber=" + batteryNumber + ",weightRadio=" + this.weightRatio + ",range=" + rangeBit);

                // Bytes 9 and 10 are read for every measurement, so such a packet needs at least
                // 11 bytes.
                double weight = (double) UuidUtils.bytesToUnsignedShort(data[9], data[10]) * weightRatio;

                // Runs once per measurement packet, before the listener is notified.
                ClientHolder.getInstance().reset();

                // Arguments are positional and must follow onMeasureFull's parameter order; null
                // and true are fixed values here, and the weight type is recomputed from the
                // packet on each call.
                this.listener.onMeasureFull(
                        precisionMode, enableImpedance, enableStoreHistory,
                        weight, weightUnit, enableDualMode, null,
                        weightRatio, flagFirst, true, flagThird,
                        new ArrayList(this.enabledItems), bodyFat, parseWeightType(data), flagFourth, flagFifth, weightRange, range);
            } else {
                int result;
                // In each reply, byte 2 equal to 1 sets success; any other value leaves it false.
                if (cmd == 0x18) {
                    if (data[2] == 1) {
                        success = true;
                    }
                    KitchenLogger.logKitchenInfo("待机时间设置回复：" + success);
                } else if (cmd == 0x20) {
                    if (data[2] == 1) {
                        success = true;
                    }
                    KitchenLogger.logKitchenInfo("设置秤端待机时间回复：" + success);
                    this.listener.onStandbyTimeSet(success);
                } else if (cmd == 0x22) {
                    if (data[2] == 1) {
                        success = true;
                    }
                    KitchenLogger.logKitchenInfo("设置微测量模式回复：" + success);
                    this.listener.onMicroMeasureModeSet(success);
                } else if (cmd == 21) {
                    byte[] cmdU = CommandBuilder.buildTwoByteCommand(0x16, data[2]);
                    if (data[2] == 1) {
                        success = true;
                    }
                    KitchenLogger.logKitchenInfo("秤端通知APP秤端启动去皮操作：" + success);
                    this.listener.onTareStarted(success);
                } else if (cmd == 20) {
                    // A result of 0 logs failure, 1 logs that the unit was set and 2 that tare was
                    // set; other values log nothing.
                    result = data[2];
                    if (result == 0) {
                        KitchenLogger.logKitchenInfo("设置失败");
                    } else if (result == 1) {
                        KitchenLogger.logKitchenInfo("设置单位成功");
                    } else if (result == 2) {
                        KitchenLogger.logKitchenInfo("设置去皮成功");
                    }
                }
            }
        }
    }
}
