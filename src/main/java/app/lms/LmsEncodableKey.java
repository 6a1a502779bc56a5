/*
 * Abstract key base joining KeyBase with Encodable: it passes the private flag up and leaves the
 * byte encoding, which may throw IOException, to subclasses.
 */
package app.lms;

import java.io.IOException;

import keys.KeyBase;
import encoding.Encodable;

public abstract class LmsEncodableKey
    extends KeyBase
    implements Encodable
{
    protected LmsEncodableKey(boolean isPrivate)
    {
        super(isPrivate);
    }

    @Override
    public abstract byte[] getEncoded()
        throws IOException;
}
