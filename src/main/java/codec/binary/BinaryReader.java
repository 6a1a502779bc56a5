/*
 * Readers for fixed-size binary fields, each consuming its bytes from the buffer's current
 * position. Most assemble bytes most-significant first; readUInt32 follows the buffer's byte
 * order, big-endian by default. Wider unsigned values build on readUInt16 and readUInt32, and
 * fixed-point readers divide a signed integer by a power of two. Too few remaining bytes make
 * ByteBuffer.get throw BufferUnderflowException.
 */
package codec.binary;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BinaryReader {
  public static int toUnsigned(byte b) {
    // Maps -128..-1 to 128..255, so (byte)0xFF gives 255.
    return b >= 0 ? b : b + 256;
  }

  public static String readString(ByteBuffer buffer) {
    byte[] buf = new byte[4];
    buffer.get(buf);
    try {
      // ISO-8859-1 maps each byte to one char, so the result always has four characters.
      return new String(buf, "ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static double readFixed2_30(ByteBuffer buffer) {
    byte[] buf = new byte[4];
    buffer.get(buf);

    // the masks keep sign-extended bytes out of the higher bits
    double res =
        (double)
            (((buf[0] << 24) & 0xFF000000)
                | ((buf[1] << 16) & 0xFF0000)
                | ((buf[2] << 8) & 0xFF00)
                | (buf[3] & 0xFF));
    // The 32-bit value is signed: 0x40000000 gives 1.0 and 0xC0000000 gives -1.0.
    res /= (1 << 30);
    return res;
  }

  public static double readFixed16_16(ByteBuffer buffer) {
    byte[] buf = new byte[4];
    buffer.get(buf);

    // the masks keep sign-extended bytes out of the higher bits
    double res =
        (double)
            (((buf[0] << 24) & 0xFF000000)
                | ((buf[1] << 16) & 0xFF0000)
                | ((buf[2] << 8) & 0xFF00)
                | (buf[3] & 0xFF));
    res /= (1 << 16);
    return res;
  }

  public static float readFixed8_8(ByteBuffer buffer) {
    byte[] buf = new byte[2];
    buffer.get(buf);

    short res = (short) (((buf[0] << 8) & 0xFF00) | (buf[1] & 0xFF));
    // The short cast keeps the sign, so bytes 0x01 0x80 give 1.5 and 0xFF 0x00 give -1.0.
    return (float) res / (1 << 8);
  }

  public static String readLanguage(ByteBuffer buffer) {
    int language = readUInt16(buffer);
    StringBuilder res = new StringBuilder();
    for (int i = 0; i < 3; i++) {
      // Three 5-bit fields from high to low, each added to '`' (0x60): 0x15C7 splits into 5, 14, 7
      // and yields "eng"; bit 15 is ignored.
      res.append((char) ((int) ((language >> ((2 - i) * 5)) & 0x1F) + (int) ('`')));
    }
    return res.toString();
  }

  public static String readSizedString(ByteBuffer buffer, int size) {
    byte[] buf = new byte[size];
    buffer.get(buf);
    return TextCodec.decode(buf);
  }

  public static int readUInt16(ByteBuffer buffer) {
    return (toUnsigned(buffer.get()) << 8) + toUnsigned(buffer.get());
  }

  public static int readUInt24(ByteBuffer buffer) {
    return (BinaryReader.readUInt16(buffer) << 8) + toUnsigned(buffer.get());
  }

  public static long readUInt32(ByteBuffer buffer) {
    // a negative int is read back as its unsigned 32-bit value
    long res = buffer.getInt();
    if (res < 0) res += 0xFFFFFFFFL + 1;
    return res;
  }

  public static long readUInt64(ByteBuffer buffer) {
    // A high word of 0x80000000 or more would shift into a negative long, so it throws after the
    // high four bytes are already consumed.
    long a = readUInt32(buffer) << 32;
    if (a < 0)
      throw new RuntimeException(
          "I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
    return a + readUInt32(buffer);
  }

  public static int readUInt8(ByteBuffer buffer) {
    return toUnsigned(buffer.get());
  }
}
