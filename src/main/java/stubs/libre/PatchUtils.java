/*
 * Device stand-in (FreeStyle Libre NFC sensors): the memory range a recovery rereads and its merge
 * into the scan's memory. Ranges count NfcSensorReader's requests of 3 blocks (24 bytes). Where the
 * readings of an age stand in memory is a device detail that isn't available here, so a recovery
 * rereads the whole memory.
 */
package patch;

import kotlin.Pair;

public final class PatchUtils {

    /** Bytes per read request: 3 blocks of 8 bytes. */
    private static final int BYTES_PER_REQUEST = 24;
    /** The last request of a full Pro H memory read. */
    private static final int LAST_REQUEST = 354;

    private PatchUtils() {
    }

    /** The first and last request (inclusive) to reread for the minutes from [fromAge] to [toAge]. */
    public static Pair<Integer, Integer> computeRange(int fromAge, int toAge, int nextTrend) {
        return new Pair<>(0, LAST_REQUEST);
    }

    /** Copies [patch] into [target] from request [startOffset] on, clipped to the target's end. */
    public static void applyPatch(byte[] target, byte[] patch, int startOffset) {
        int from = startOffset * BYTES_PER_REQUEST;
        if (target == null || patch == null || from < 0 || from >= target.length) {
            return;
        }
        System.arraycopy(patch, 0, target, from, Math.min(patch.length, target.length - from));
    }
}
