/*
 * Fluent writer that appends primitives, byte arrays and encodable objects to one in-memory byte
 * stream, with integers in big-endian order. Each put returns this instance, so calls chain and
 * bytes land in call order. Checked write failures are rethrown as RuntimeException.
 */
package app.lms;

import java.io.ByteArrayOutputStream;

import encoding.Encodable;

public class EncodingBuffer
{
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private EncodingBuffer()
    {

    }

    public static EncodingBuffer create()
    {
        return new EncodingBuffer();
    }

    public byte[] toByteArray()
    {
        return buffer.toByteArray();
    }

    /**
     * Pads the whole buffer, not the last field: with 3 bytes written, padTo(0, 8) adds five
     * bytes, and if the size is already len or more nothing is written.
     */
    public EncodingBuffer padTo(int aByte, int len)
    {
        while (buffer.size() < len)
        {
            buffer.write(aByte);
        }
        return this;
    }

    public EncodingBuffer putBoolean(boolean b)
    {
        buffer.write(b ? 1 : 0);
        return this;
    }

    public EncodingBuffer putShort(int s)
    {
        // Masking keeps the low 16 bits, so 0x12345 is written as 0x23, 0x45.
        int i = s & 0xffff;
        buffer.write((byte)(i >>> 8));
        buffer.write((byte)i);
        return this;
    }

    public EncodingBuffer putInt(int aInt)
    {
        buffer.write((byte)(aInt >>> 24));
        buffer.write((byte)(aInt >>> 16));
        buffer.write((byte)(aInt >>> 8));
        buffer.write((byte)aInt);
        return this;
    }

    public EncodingBuffer putLong(long aLong)
    {
        return putInt((int)(aLong >>> 32)).putInt((int)aLong);
    }

    public EncodingBuffer putBytes(byte[] bytes)
    {
        try
        {
            buffer.write(bytes);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        return this;
    }

    public EncodingBuffer putByteArrays(byte[][] bytes)
    {
        try
        {
            // Arrays are joined without length prefixes, so their boundaries are not kept in the
            // output.
            for (byte[] b : bytes)
            {
                buffer.write(b);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        return this;
    }



    public EncodingBuffer putEncodable(Encodable object)
    {
        try
        {
            buffer.write(object.getEncoded());
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        return this;
    }
}
