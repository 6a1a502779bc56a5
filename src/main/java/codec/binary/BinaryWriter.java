/*
 * Big-endian writers mirroring BinaryReader: each puts its bytes at the buffer's position and
 * masks or narrows values to the field width instead of rejecting out-of-range input; a full
 * buffer throws BufferOverflowException.
 */
package codec.binary;

import java.nio.ByteBuffer;

public final class BinaryWriter {
  public static void writeFixed2_30(ByteBuffer buffer, double value) {
    // The double-to-int cast truncates toward zero and clamps to the int range; 1.5 becomes
    // 0x60000000.
    int res = (int) (value * (1 << 30));
    buffer.put((byte) ((res & 0xFF000000) >> 24));
    buffer.put((byte) ((res & 0xFF0000) >> 16));
    buffer.put((byte) ((res & 0xFF00) >> 8));
    buffer.put((byte) (res & 0xFF));
  }

  public static void writeFixed16_16(ByteBuffer buffer, double value) {
    int res = (int) (value * (1 << 16));
    buffer.put((byte) ((res & 0xFF000000) >> 24));
    buffer.put((byte) ((res & 0xFF0000) >> 16));
    buffer.put((byte) ((res & 0xFF00) >> 8));
    buffer.put((byte) (res & 0xFF));
  }

  public static void writeFixed8_8(ByteBuffer buffer, double value) {
    // Narrowing to short keeps only the low 16 bits, so 200.0 (51200) is written as 0xC8 0x00,
    // which readFixed8_8 reads back as -56.0.
    short res = (short) (((int) (value * (1 << 8))));
    buffer.put((byte) ((res & 0xFF00) >> 8));
    buffer.put((byte) (res & 0xFF));
  }

  public static void writeLanguage(ByteBuffer buffer, String s) {
    // The check counts bytes in the platform default charset, not characters; "eng" passes and is
    // packed as 0x15C7.
    if (s.getBytes().length != 3)
      throw new IllegalArgumentException(
          "\"" + s + "\" language string isn't exactly 3 characters long!");

    int res = 0;
    for (int i = 0; i < 3; i++) {
      res += (s.getBytes()[i] - (int) ('`')) << ((2 - i) * 5);
    }
    writeUInt16(buffer, res);
  }

  public static void writeUInt16(ByteBuffer buffer, int value) {
    writeUInt8(buffer, ((value) & 0xFFFF) >> 8);
    writeUInt8(buffer, value & 0x00FF);
  }

  public static void writeUInt24(ByteBuffer buffer, int value) {
    int uint24 = value & 0xFFFFFF;
    writeUInt16(buffer, uint24 >> 8);
    writeUInt8(buffer, uint24 & 0x0000FF);
  }

  public static void writeUInt32(ByteBuffer buffer, long value) {
    // Keeps only the low 32 bits of value, written in the buffer's byte order.
    buffer.putInt((int) value);
  }

  public static void writeUInt64(ByteBuffer buffer, long value) {
    buffer.putLong(value);
  }

  public static void writeUInt8(ByteBuffer buffer, int value) {
    buffer.put((byte) (value & 0xFF));
  }

  public static void writeZeroTerminatedString(ByteBuffer buffer, String s) {
    buffer.put(TextCodec.encode(s));
    writeUInt8(buffer, 0);
  }
}
