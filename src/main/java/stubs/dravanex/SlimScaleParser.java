/*
 * Stand-in for the QN scale SDK's slim scale advertisement parser (parser.SlimScaleParser), a device SDK
 * that no registry serves. Written from its caller (SlimScaleDevice.parseFromScanRecord). With no scale SDK
 * in the build no advertisement is recognised as a slim scale, so no device is ever parsed.
 */
package parser;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

public final class SlimScaleParser {

    private SlimScaleParser() {
    }

    public static LibraryDeviceType parseDeviceType(ScanRecord scanRecord) {
        return LibraryDeviceType.UNKNOWN;
    }

    public static boolean isSlimScaleType(LibraryDeviceType type) {
        return type == LibraryDeviceType.SLIM_SCALE;
    }

    /** Nothing to read: the stand-in recognises no slim scale advertisement. */
    public static void parseScanRecord(ScanRecord scanRecord, SlimScaleDevice device) {
    }
}
