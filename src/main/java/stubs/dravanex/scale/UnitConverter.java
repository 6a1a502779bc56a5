/*
 * Stand-in for the QN scale SDK's unit converter (unit.UnitConverter), a device SDK that no registry
 * serves. Written from its caller (QNBleBroadcastDevice): turns the unit code a broadcast carries into the
 * SDK's unit. The SDK's code table is not in the build, so the code is kept as it is; no broadcast is ever
 * decoded here (BaseBroadcastData recognises none).
 */
package unit;

public final class UnitConverter {

    private UnitConverter() {
    }

    public static int convert(int broadcastUnit) {
        return broadcastUnit;
    }
}
