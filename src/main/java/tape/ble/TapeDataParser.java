/*
 * Reassembles 20-byte frames from a measuring tape, each starting with 0x2A and ending with 0x0A,
 * and turns them into TapeMeasureResult objects for a TapeMeasureListener. A frame may arrive
 * whole in one notification or split over several; the split parts collect in buffer until a chunk
 * holding 0x0A closes it. Each complete frame either signals the end of measurement or yields a
 * length, a unit and a flag from byte 17. Flagged results pass through strCache, which keeps only
 * the last reported key and its time so the same reading repeated within 900 ms is dropped.
 */
package tape.ble;

import tapeutil.TapeLogger;
import tapeutil.TapeUnitConverter;

import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapeDataParser {
    private TapeUser user;
    private TapeMeasureListener listener;
    /**
     * Bytes of a frame begun by a 0x2A chunk but not yet closed; cleared after each completed,
     * invalid or single frame.
     */
    private List<Byte> buffer = new ArrayList<>();
    private TapeMeasureResult result;
    /**
     * Holds at most one entry: the key of the last reported flagged result and its time in
     * milliseconds, as text.
     */
    private Map<String, String> strCache = new HashMap<>();


    public TapeDataParser(TapeUser user, TapeMeasureListener listener) {
        this.user = user;
        this.listener = listener;
        buffer.clear();
    }

    /**
     * 处理设备上报数据
     *
     * @param serviceUuid
     * @param value
     */
    public void onDataReceived(UUID serviceUuid, byte[] value) {

        if (value == null) return;
        byte[] model21List = new byte[0];

        if (isSingleFrame(value)) {
            model21List = new byte[20];
            System.arraycopy(value, 0, model21List, 0, 20);
            buffer.clear();
        } else if (value[0] == 0x2A) {
            for (byte b : value) {
                buffer.add(b);
            }
        } else {
            int i = indexOf(value, (byte) 0x0A);
            // Only continues a started frame: with an empty buffer, or a 0x0A missing or at index
            // 0, the chunk is skipped. E.g. a 12-byte 0x2A chunk plus a tail whose 0x0A is at
            // index 7 makes 20 bytes.
            if (!buffer.isEmpty() && i > 0) {
                for (int i1 = 0; i1 <= i; i1++) {
                    buffer.add(value[i1]);
                }
                // A total other than 20 bytes, or wrong end markers, discards everything
                // collected.
                if (!isValidFrame(buffer)) {
                    buffer.clear();
                    return;
                }
                model21List = new byte[20];
                // isValidFrame has confirmed exactly 20 bytes, so the copy fills the array.
                for (int i1 = 0; i1 < buffer.size(); i1++) {
                    model21List[i1] = (byte) buffer.get(i1);
                }
                buffer.clear();

                if (value.length > (i + 1)) {
                    byte nextByte = value[i + 1];
                    // Bytes after the terminator are kept only when they start a new frame.
                    if (nextByte == 0x2A) {
                        for (int j = i + 1; j < value.length; j++) {
                            buffer.add(value[j]);
                        }
                    } else {
                        buffer.clear();
                    }
                    return;
                }
            }
        }


        // Length 20 means one of the branches above completed a frame; otherwise the array is
        // still empty and nothing is reported.
        if (model21List.length == 20) {
            byte checkCode = model21List[0];
            if (checkCode != 0x2A) {
                TapeLogger.log("协议错误，智能卷尺测量失败");
                return;
            }
            byte V = model21List[15];
            // Byte 15 equal to the character '1' ends the measurement and produces no result.
            if (V == '1') {
                listener.onMeasureFinished();
                return;
            }

            byte state = model21List[18];
            int op = 0xFF & model21List[17];
            boolean isMate = op == 0x53;

            // Bytes 1 to 5 become ten hex digits, e.g. 00 01 23 45 67 gives "0001234567", which
            // TapeUnitConverter parses for the unit.
            String strBhi = String.format("%02X%02X%02X%02X%02X",
                    model21List[1], model21List[2], model21List[3], model21List[4], model21List[5]);

            int unit = 0;
            if (state == 0x4D) {
                unit = 0;
            } else if (state == 0x49) {
                unit = 1;
            } else {
                // An unrecognized byte 18 is only logged and the unit stays 0.
                TapeLogger.log("未识别的测量单位");
            }

            Date now = Calendar.getInstance().getTime();
            result = new TapeMeasureResult();
            result.j(user.c());
            result.n(user.d());
            result.i(user.b());
            result.h(user.a());
            result.k(now);
            result.m(unit);
            result.o(TapeUnitConverter.parseLength(strBhi, unit));
            result.l(isMate);

            if (isMate) {
                String key = "";
                if (unit == 1) {
                    // For unit 1 the key is built from the parsed length after convertInch.
                    key = String.valueOf(TapeUnitConverter.convertInch(TapeUnitConverter.parseLength(strBhi, unit)));
                } else {
                    key = String.valueOf(TapeUnitConverter.parseLength(strBhi, unit));
                }


                // 判断是否为重复稳定数据
                if (strCache.isEmpty()) {
                    cacheResult(strCache, key, result, now);
                } else {
                    if (strCache.get(key) == null) {
                        cacheResult(strCache, key, result, now);
                    } else {
                        long lastMateTime = Long.parseLong(strCache.get(key));
                        long time = now.getTime() - lastMateTime;
                        // E.g. the same key 500 ms later is dropped; 1000 ms later it is reported
                        // and its stored time refreshed.
                        if (time >= 900) {
                            cacheResult(strCache, key, result, now);
                        } else {
                            TapeLogger.log("测量数据为重复数据，丢弃数据");
                        }
                    }
                }
            } else {
                // Results without the 0x53 flag are reported every time and leave the cache
                // untouched.
                listener.onMeasureResult(result);
            }


        }
    }

    /**
     * 缓存测量结果
     *
     * @param strCache Map<String, String>
     * @param key      String
     * @param result   TapeMeasureResult
     * @param now      Date
     */
    private void cacheResult(Map<String, String> strCache, String key, TapeMeasureResult result, Date now) {
        // Clearing first keeps only the newest key, so any different reading restarts the
        // duplicate window.
        strCache.clear();
        strCache.put(key, String.valueOf(now.getTime()));
        listener.onMeasureResult(result);
    }

    /**
     * 查找索引
     *
     * @param array 数组
     * @param item  需要查找的条目
     * @return 索引
     */
    private int indexOf(byte[] array, byte item) {
        if (array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == item) {
                    return i;
                }
            }
        }
        // Returns the first match, or -1 for an empty array or no match.
        return -1;
    }


    /**
     * 判断是否为单个完整数据
     *
     * @return bool
     */
    private boolean isSingleFrame(byte[] data) {
        // A whole frame needs exactly 20 bytes; a longer chunk starting with 0x2A goes to the
        // buffering branch instead.
        return data.length == 20 && data[0] == 0x2a && data[19] == 0x0A;
    }

    /**
     * 是否是完整的数据帧
     *
     * @return bool
     */
    private boolean isValidFrame(List<Byte> data) {
        return data.size() == 20 && data.get(0) == 0x2a && data.get(19) == 0x0A;
    }
}
