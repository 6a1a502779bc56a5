/*
 * Stand-in for the video transcoder that com.obvivio.base.video_compress.VideoCompressor drives
 * (a compression library no registry here serves). Only what the app calls: convertVideo writes
 * the video to the destination unchanged, so the picked video is sent at its original size.
 */
package com.obvivio.base.video_compress;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoController {

    /** Told how far a conversion has got, from 0 to 100. */
    public interface CompressProgressListener {
        void onProgress(float percent);
    }

    private static final VideoController INSTANCE = new VideoController();

    private VideoController() {
    }

    public static VideoController getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the video at srcPath to destPath; the quality is not applied. True once the copy is
     * complete; an unreadable source or unwritable destination throws.
     */
    public boolean convertVideo(String srcPath, String destPath, int quality,
            @Nullable CompressProgressListener listener) throws IOException {
        File source = new File(srcPath);
        File destination = new File(destPath);
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        long total = Math.max(1L, source.length());
        long copied = 0;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                if (listener != null) {
                    listener.onProgress(100f * copied / total);
                }
            }
        }
        return true;
    }
}
