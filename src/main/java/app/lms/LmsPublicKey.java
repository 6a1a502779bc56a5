/*
 * Public key value made of an int type and an e_2 key. A parser accepts several input forms, and
 * an encoder writes the type as four big-endian bytes followed by the e_2 encoding. Byte arrays
 * and plain input streams are funnelled into the DataInputStream branch, which does the actual
 * reading. equals and hashCode both use the type and the key, so they stay consistent.
 */
package app.lms;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.util.StreamUtils;

import org.bouncycastle.pqc.crypto.lms.e_2;

public class LmsPublicKey
    extends LmsEncodableKey
{
    private final int type;
    private final e_2 publicKey;

    public LmsPublicKey(int type, e_2 publicKey)
    {
        super(false);
        this.type = type;
        this.publicKey = publicKey;
    }

    public static LmsPublicKey parse(Object obj)
        throws IOException
    {
        if (obj instanceof LmsPublicKey)
        {
            return (LmsPublicKey)obj;
        }
        else if (obj instanceof DataInputStream)
        {
            // This branch comes before the general InputStream one because a DataInputStream is
            // also an InputStream, which that later branch would first read fully into memory.
            DataInputStream inputStream = (DataInputStream)obj;
            int type = inputStream.readInt();
            e_2 pk = e_2.a(obj);
            return new LmsPublicKey(type, pk);
        }
        else if (obj instanceof byte[])
        {
            DataInputStream inputStream = null;
            try
            {
                inputStream = new DataInputStream(
                    new ByteArrayInputStream((byte[])obj));
                return parse(inputStream);
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
        }
        else if (obj instanceof InputStream)
        {
            InputStream stream = (InputStream)obj;
            return parse(StreamUtils.readAllBytes(stream));
        }
        else
        {
            // Null also ends here, since instanceof is false for null, giving the message "cannot
            // parse null".
            throw new IllegalArgumentException("cannot parse " + obj);
        }
    }

    public int getType()
    {
        return type;
    }

    public e_2 getPublicKey()
    {
        return publicKey;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        LmsPublicKey that = (LmsPublicKey)o;

        if (type != that.type)
        {
            return false;
        }
        return publicKey.equals(that.publicKey);
    }

    @Override
    public byte[] getEncoded()
        throws IOException
    {
        return EncodingBuffer.create()
            .putInt(type)
            .putBytes(publicKey.getEncoded())
            .toByteArray();
    }

    @Override
    public int hashCode()
    {
        // Example: type 5 and a key hash of 7 give 5*31+7 = 162; overflow wraps silently.
        return type * 31 + publicKey.hashCode();
    }
}
