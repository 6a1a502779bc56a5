/*
 * Blocking stream helpers: copy pumps bytes until end of stream, readAllBytes collects them in
 * memory, and the readFully methods fill a buffer region, stopping early only at end of stream.
 * None of them closes or flushes the streams passed in.
 */
package io.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private static int BUFFER_SIZE = 4096;

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        int count;
        // read returns -1 only at end of stream, which is what ends the loop.
        while ((count = input.read(buf, 0, buf.length)) >= 0) {
            output.write(buf, 0, count);
        }
    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(input, baos);
        return baos.toByteArray();
    }

    public static int readFully(InputStream is, byte[] buf) throws IOException {
        return readFullyAt(is, buf, 0, buf.length);
    }

    /**
     * Returns the number of bytes actually read: for len 10 on a stream holding 6 bytes, it
     * returns 6 and leaves the last 4 slots untouched.
     */
    public static int readFullyAt(InputStream is, byte[] buf, int pos, int len) throws IOException {
        int cnt = 0;
        while (cnt < len) {
            int count = is.read(buf, pos + cnt, len - cnt);
            if (count < 0) {
                break;
            }
            cnt += count;
        }
        return cnt;
    }
}
