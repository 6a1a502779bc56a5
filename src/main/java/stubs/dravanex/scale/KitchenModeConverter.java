/*
 * Stand-in for the QN scale SDK's kitchen mode converter (kitchen.KitchenModeConverter), a device SDK that
 * no registry serves. Written from its caller (QNBleKitchenDevice): turns the mode code a kitchen scale
 * broadcast carries into the SDK's mode. The SDK's code table is not in the build, so the code is kept as
 * it is; no broadcast is ever parsed here (BaseBroadcastData recognises none).
 */
package kitchen;

public final class KitchenModeConverter {

    private KitchenModeConverter() {
    }

    public static int convert(int broadcastMode) {
        return broadcastMode;
    }
}
