package util.math;

public abstract class GaloisMath {

    /**
     * Swaps the bits selected by mask with the bits shiftAmount positions above them.
     */
    public static long foldStep(final long x, final long mask, final int shiftAmount) {
        // t holds the differing bit pairs; XOR-ing t at both positions swaps them, and pairs that
        // already match stay unchanged.
        long t = mask & (x ^ (x >>> shiftAmount));
        return x ^ (t ^ (t << shiftAmount));
    }

}
