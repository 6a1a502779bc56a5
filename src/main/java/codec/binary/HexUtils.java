package codec.binary;

public class HexUtils {

  private static final char[] HEX_DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  /**
   * Transforms an array of bytes in an hexadecimal String with no separator.
   *
   * @return an hexadecimal String
   */
  public static String toHex(byte[] data) {
    return toHex(data, 0);
  }

  /**
   * Transforms an array of bytes in an hexadecimal String with an optional separator.
   *
   * @param data source bytes
   * @param chunkSize inserts a '-' between groups of chunkSize bytes
   * @return an hexadecimal String
   */
  public static String toHex(byte[] data, int chunkSize) {
    // Worked example: 5 bytes with chunkSize 2 gives 10 + 4/2 = 12 chars, "AABB-CCDD-EE". With
    // empty data, no separators are counted.
    int size = data.length * 2 + (chunkSize > 0 && data.length > 0 ? (data.length - 1) / chunkSize : 0);
    char[] hexadecimal = new char[size];

    int c = 0;
    for (int i = 0, l = data.length; i < l; i++) {
      // The c > 0 check keeps a '-' from leading the string. A chunkSize of 0 or less means no
      // separators.
      if (chunkSize > 0 && i % chunkSize == 0 && c > 0) {
        hexadecimal[c++] = '-';
      }
      // Masking before >>> gives 0..15 even for negative bytes.
      hexadecimal[c++] = HEX_DIGITS[(data[i] & 0xF0) >>> 4];
      hexadecimal[c++] = HEX_DIGITS[data[i] & 0x0F];
    }

    return new String(hexadecimal);
  }
}
