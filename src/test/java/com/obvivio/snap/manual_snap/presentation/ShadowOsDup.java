package com.obvivio.snap.manual_snap.presentation;

import android.system.Os;
import android.system.OsConstants;
import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's Os as its own shadow (ShadowOs) answers it, plus {@code dup}, which Robolectric leaves unanswered
 * (null): ExifInterface reads a picked photo's orientation through a duplicate of its file descriptor. The duplicate
 * here is the descriptor itself (Os.close, a native call, is a no-op under Robolectric).
 */
@Implements(Os.class)
public final class ShadowOsDup {

    private static final Map<FileDescriptor, Long> offsets = new HashMap<>();

    @Implementation
    protected static FileDescriptor dup(FileDescriptor fd) {
        return fd;
    }

    @Implementation
    protected static long sysconf(int name) {
        return -1L;
    }

    @Implementation
    protected static long lseek(FileDescriptor fd, long offset, int whence) {
        if (whence == OsConstants.SEEK_CUR) offset += offsets.getOrDefault(fd, 0L);
        offsets.put(fd, offset);
        return offset;
    }
}
