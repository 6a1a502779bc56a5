package util.math;

public class BitInterleaver {


    /**
     * Shuffles the bits of x and spreads them over buffer[pos] and buffer[pos + 1],
     * leaving only the odd bit positions of each word set.
     */
    public static void spreadBits(long x, final long[] buffer, final int pos) {
        // The five folds go from wide to narrow strides and must run in this order; reordering
        // changes the bit permutation.
        x = GaloisMath.foldStep(x, 0x0000FFFF0000L, 16);
        x = GaloisMath.foldStep(x, 0x00FF000000FF00L, 8);
        x = GaloisMath.foldStep(x, 0x00F000F000F000F0L, 4);
        x = GaloisMath.foldStep(x, 0x0C0C0C0C0C0C0C0CL, 2);
        x = GaloisMath.foldStep(x, 0x2222222222222222L, 1);

        // select odd bits
        buffer[pos] = x & 0xAAAAAAAAAAAAAAAAL;
        // select the even bits
        buffer[pos + 1] = (x << 1) & 0xAAAAAAAAAAAAAAAAL;
    }
}
