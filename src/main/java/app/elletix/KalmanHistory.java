/*
 * Holds a weight, ten impedance values and an optional comma-separated parameter string, and
 * serialises them into a fixed 68-byte packet. toPacket is the only reader of the impedance fields
 * and the string: it writes a five-byte header ending in the user ID, the ten values divided by
 * the caller's scale, the 21 parsed parameters with fixed multipliers, and a trailing checksum
 * byte. Every 16-bit value is stored low byte first. The weight is not written to the packet and
 * is exposed only through getWeight; hasKalmanStr lets callers check whether the parameter bytes
 * will carry real values.
 */
package app.elletix;

import android.text.TextUtils;

public class KalmanHistory {
    private double weight;
    private double lastLh20K;
    private double lastLh100K;
    private double lastRh20K;
    private double lastRh100K;
    private double lastLf20K;
    private double lastLf100K;
    private double lastRf20K;
    private double lastRf100K;
    private double lastT20K;
    private double lastT100K;
    /**
     * Raw parameter list; when null or empty, toPacket leaves all parameter bytes at zero.
     */
    private String kalmanStr;

    public KalmanHistory(double weight, double l_h20K, double l_h100K, double r_h20K,
                         double r_h100K, double l_f20K, double l_f100K, double r_f20K,
                         double r_f100K, double t20K, double t100K, String kalmanStr) {
        this.weight = weight;
        this.lastLh20K = l_h20K;
        this.lastLh100K = l_h100K;
        this.lastRh20K = r_h20K;
        this.lastRh100K = r_h100K;
        this.lastLf20K = l_f20K;
        this.lastLf100K = l_f100K;
        this.lastRf20K = r_f20K;
        this.lastRf100K = r_f100K;
        this.lastT20K = t20K;
        this.lastT100K = t100K;
        this.kalmanStr = kalmanStr;
    }

    /**
     * Builds a new array on each call and changes no field, so repeated calls with the same
     * arguments give identical packets. scale must be non-zero for the impedance bytes to be
     * meaningful. Bytes 0-3 are fixed, byte 4 is the user ID, 5-24 hold impedances, 25-66 hold
     * parameters and 67 the checksum.
     */
    public byte[] toPacket(int userID, double scale) {
        byte[] bArr = new byte[68];
        bArr[0] = (byte) -73;
        bArr[1] = (byte) 68;
        bArr[2] = (byte) 1;
        bArr[3] = (byte) 1;
        // Only the low 8 bits of userID survive the cast, so 257 is written as 1.
        bArr[4] = (byte) userID;
        // Impedance values, scaled and written as 16-bit little-endian
        int temp = (int) Math.round(this.lastLh20K / scale);
        // Example: lastLh20K 500.0 with scale 0.1 rounds to 5000 (0x1388), stored as 0x88 then
        // 0x13. Only the low 16 bits are kept, so results above 65535 wrap and negative results
        // are stored in two's complement.
        bArr[5] = (byte) (temp & 255);
        bArr[6] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastLh100K / scale);
        bArr[7] = (byte) (temp & 255);
        bArr[8] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastRh20K / scale);
        bArr[9] = (byte) (temp & 255);
        bArr[10] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastRh100K / scale);
        bArr[11] = (byte) (temp & 255);
        bArr[12] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastLf20K / scale);
        bArr[13] = (byte) (temp & 255);
        bArr[14] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastLf100K / scale);
        bArr[15] = (byte) (temp & 255);
        bArr[16] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastRf20K / scale);
        bArr[17] = (byte) (temp & 255);
        bArr[18] = (byte) ((temp >> 8) & 255);
        temp = (int) Math.round(this.lastRf100K / scale);
        bArr[19] = (byte) (temp & 255);
        bArr[20] = (byte) ((temp >> 8) & 255);

        // The two lastT values follow the eight paired values at bytes 21-24 in the same format.
        temp = (int) Math.round(this.lastT20K / scale);
        bArr[21] = (byte) (temp & 255);
        bArr[22] = (byte) ((temp >> 8) & 255);

        temp = (int) Math.round(this.lastT100K / scale);
        bArr[23] = (byte) (temp & 255);
        bArr[24] = (byte) ((temp >> 8) & 255);
        // All 21 parameters start at zero so that an absent string still yields a complete packet
        // with bytes 25-66 zeroed.
        double rGN = 0.0d;
        double lGN = 0.0d;
        double llN = 0.0d;
        double rlN = 0.0d;
        double lhRN = 0.0d;
        double rhRN = 0.0d;
        double lfRN = 0.0d;
        double rfRN = 0.0d;
        double lGP = 0.0d;
        double rlP = 0.0d;
        double llP = 0.0d;
        double lhRP = 0.0d;
        double rhRP = 0.0d;
        double rGP = 0.0d;
        double rfRP = 0.0d;
        double lfRP = 0.0d;
        double lB = 0.0d;
        double rB = 0.0d;
        double bP = 0.0d;
        double ll = 0.0d;
        double f20K = 0.0d;
        // Kalman parameters come as a comma separated list of 21 values
        if (!TextUtils.isEmpty(this.kalmanStr)) {
            // The string needs at least 21 fields, otherwise indexing throws
            // ArrayIndexOutOfBoundsException; a non-numeric field throws NumberFormatException,
            // and extra fields are ignored. Double.parseDouble tolerates spaces around each
            // number.
            String[] arr = kalmanStr.split(",");
            lhRN = Double.parseDouble(arr[0]);
            rhRN = Double.parseDouble(arr[2]);
            lhRP = Double.parseDouble(arr[1]);
            rhRP = Double.parseDouble(arr[3]);
            llN = Double.parseDouble(arr[4]);
            rlN = Double.parseDouble(arr[6]);
            llP = Double.parseDouble(arr[5]);
            rlP = Double.parseDouble(arr[7]);
            lfRN = Double.parseDouble(arr[8]);
            rfRN = Double.parseDouble(arr[10]);
            lfRP = Double.parseDouble(arr[9]);

            rfRP = Double.parseDouble(arr[11]);
            lGN = Double.parseDouble(arr[14]);
            rGN = Double.parseDouble(arr[12]);
            lGP = Double.parseDouble(arr[15]);
            rGP = Double.parseDouble(arr[13]);
            lB = Double.parseDouble(arr[16]);
            rB = Double.parseDouble(arr[17]);
            bP = Double.parseDouble(arr[18]);
            ll = Double.parseDouble(arr[19]);
            f20K = Double.parseDouble(arr[20]);
        }
        // Bytes 25-64 hold ten pairs in field order: pair k writes field 2k times 100 and field
        // 2k+1 times 10000, each as 16 bits low byte first; the variable names differ, but the
        // indices run 0 to 19 in sequence. Example: a string starting "1.5,0.0123" gives 150
        // (0x96, 0x00) and 123 (0x7B, 0x00) in bytes 25-28.
        int temp2 = (int) Math.round(lhRN * 100.0d);
        int temp3 = (int) Math.round(lhRP * 10000.0d);
        bArr[25] = (byte) (temp2 & 255);
        bArr[26] = (byte) ((temp2 >> 8) & 255);
        bArr[27] = (byte) (temp3 & 255);
        bArr[28] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(rhRN * 100.0d);
        temp3 = (int) Math.round(rhRP * 10000.0d);
        bArr[29] = (byte) (temp2 & 255);
        bArr[30] = (byte) ((temp2 >> 8) & 255);
        bArr[31] = (byte) (temp3 & 255);
        bArr[32] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(llN * 100.0d);
        temp3 = (int) Math.round(llP * 10000.0d);
        bArr[33] = (byte) (temp2 & 255);
        bArr[34] = (byte) ((temp2 >> 8) & 255);
        bArr[35] = (byte) (temp3 & 255);
        bArr[36] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(rlN * 100.0d);
        temp3 = (int) Math.round(rlP * 10000.0d);
        bArr[37] = (byte) (temp2 & 255);
        bArr[38] = (byte) ((temp2 >> 8) & 255);
        bArr[39] = (byte) (temp3 & 255);
        bArr[40] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(lfRN * 100.0d);
        temp3 = (int) Math.round(lfRP * 10000.0d);
        bArr[41] = (byte) (temp2 & 255);
        bArr[42] = (byte) ((temp2 >> 8) & 255);
        bArr[43] = (byte) (temp3 & 255);
        bArr[44] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(rfRN * 100.0d);
        temp3 = (int) Math.round(rfRP * 10000.0d);
        bArr[45] = (byte) (temp2 & 255);
        bArr[46] = (byte) ((temp2 >> 8) & 255);
        bArr[47] = (byte) (temp3 & 255);
        bArr[48] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(rGN * 100.0d);
        temp3 = (int) Math.round(rGP * 10000.0d);
        bArr[49] = (byte) (temp2 & 255);
        bArr[50] = (byte) ((temp2 >> 8) & 255);
        bArr[51] = (byte) (temp3 & 255);
        bArr[52] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(lGN * 100.0d);
        temp3 = (int) Math.round(lGP * 10000.0d);
        bArr[53] = (byte) (temp2 & 255);
        bArr[54] = (byte) ((temp2 >> 8) & 255);
        bArr[55] = (byte) (temp3 & 255);
        bArr[56] = (byte) ((temp3 >> 8) & 255);

        temp2 = (int) Math.round(lB * 100.0d);
        temp3 = (int) Math.round(rB * 10000.0d);
        bArr[57] = (byte) (temp2 & 255);
        bArr[58] = (byte) ((temp2 >> 8) & 255);
        bArr[59] = (byte) (temp3 & 255);
        bArr[60] = (byte) ((temp3 >> 8) & 255);
        temp2 = (int) Math.round(bP * 100.0d);
        temp3 = (int) Math.round(ll * 10000.0d);
        bArr[61] = (byte) (temp2 & 255);
        bArr[62] = (byte) ((temp2 >> 8) & 255);
        bArr[63] = (byte) (temp3 & 255);
        bArr[64] = (byte) ((temp3 >> 8) & 255);
        // Field 20 alone fills bytes 65-66, scaled by 100.
        temp2 = (int) Math.round(f20K * 100.0d);
        bArr[65] = (byte) (temp2 & 255);
        bArr[66] = (byte) ((temp2 >> 8) & 255);
        // Last byte is the sum of all preceding bytes
        int sum = 0;
        // Adds bytes 0-66 as signed values; the byte cast keeps the low 8 bits, which equals the
        // unsigned sum modulo 256. Example: bytes 200 (held as -56) and 100 give a signed sum of
        // 44, matching (200 + 100) mod 256 = 44.
        for (int i = 0; i < bArr.length - 1; i++) {
            sum += bArr[i];
        }
        bArr[bArr.length - 1] = (byte) sum;
        return bArr;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * True when the parameter string is non-null and non-empty; when false, toPacket zeroes bytes
     * 25-66.
     */
    public boolean hasKalmanStr() {
        return !TextUtils.isEmpty(kalmanStr);
    }

    @Override
    public String toString() {
        return "KalmanHistory{" +
                ", weight=" + weight +
                ", lastLh20K=" + lastLh20K +
                ", lastLh100K=" + lastLh100K +
                ", lastRh20K=" + lastRh20K +
                ", lastRh100K=" + lastRh100K +
                ", lastLf20K=" + lastLf20K +
                ", lastLf100K=" + lastLf100K +
                ", lastRf20K=" + lastRf20K +
                ", lastRf100K=" + lastRf100K +
                ", lastT20K=" + lastT20K +
                ", lastT100K=" + lastT100K +
                ", kalmanStr=" + kalmanStr +
                '}';
    }
}
