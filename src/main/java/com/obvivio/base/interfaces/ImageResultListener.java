package com.obvivio.base.interfaces;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.io.File;

/** Receives the image a camera capture or gallery pick produced, or hears that none came. */
public interface ImageResultListener {

    void onImageCaptured(File file, @Nullable Bitmap bitmap);

    void onImageSelectionCancelled();
}
