/*
 * Decodes an image from a Uri string or a File into a Bitmap and turns it upright when EXIF
 * records an orientation. It pairs the Bitmap with a File, usually a freshly cached copy, and
 * after each load hands that file's EXIF to Analytics.handleExif. The async variants run the
 * synchronous loader lazily inside an Rx Single composed with RxSchedulers.applySchedulers. They
 * deliver the outcome through ImageCallback, where null file and bitmap stand for failure.
 */
package com.obvivio.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.obvivio.base.rx.ApiResult;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import io.reactivex.Single;

public class ImageFileLoader {

    private static void processExif(@NonNull ExifInterface exif) {
        Analytics.handleExif(exif);
    }

    /**
     * Reads EXIF from whichever file ended up in the result, which after createResultWithExif or
     * createResultFromBitmap is the saved cache copy rather than the source.
     */
    private static void processResultFile(@Nullable ProcessedImage result) {
        if (result != null && result.file != null) {
            processExifFile(result.file);
        }
    }

    public static void processExifFile(@NonNull File file) {
        try {
            final ExifInterface exif = new ExifInterface(file);
            processExif(exif);
        } catch (Exception e) {
            CrashReporter.recordException(e, true);
        }
    }

    public interface ImageCallback {
        /**
         * file and bitmap are both null when loading fails. After loadImageFromFile, bitmap can be
         * null while file is set.
         */
        void onImageReady(File file, @Nullable Bitmap bitmap);
    }

    /**
     * A null bitmap, a failed cache write or running out of memory all yield null.
     */
    private static ProcessedImage createResultFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = BaseImageUtils.saveBitmapToCache(bitmap);
            return new ProcessedImage(bitmap, file);
        } catch (IOException | OutOfMemoryError e) {
            CrashReporter.logError(e);
        }
        return null;
    }

    @Nullable
    public static ProcessedImage loadImageFromUri(@NonNull Uri uri) {
        try {
            // The Uri's full string form serves as the path for both the decoder and
            // ExifInterface.
            String imagePath = uri.toString();
            Bitmap bitmap = BaseImageLoader.getOriginalSizeBitmap(imagePath);
            ProcessedImage result;
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                result = createResultWithExif(bitmap, exif);
            } catch (Exception e) {
                // If EXIF cannot be read from that path, the bitmap is cached without rotation.
                result = createResultFromBitmap(bitmap);
            }
            processResultFile(result);
            return result;
        } catch (OutOfMemoryError | Exception e) {
            CrashReporter.logError(e);
        }
        return null;
    }

    @Nullable
    private static ProcessedImage loadImageFromFile(@NonNull File imageFile) {
        try {
            Bitmap bitmap;
            // try-with-resources closes the stream even if decoding throws, and decodeStream
            // returns null for data it cannot decode.
            try (FileInputStream fis = new FileInputStream(imageFile)) {
                bitmap = BitmapFactory.decodeStream(fis);
            }
            ProcessedImage result;
            try {
                ExifInterface exif = new ExifInterface(imageFile.getPath());
                // Without an orientation tag the source file itself is returned, so no copy is
                // written and the bitmap may be null if decoding failed.
                if (exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                    result = createResultWithExif(bitmap, exif);
                } else {
                    result = new ProcessedImage(bitmap, imageFile);
                }
            } catch (Exception exif) {
                result = new ProcessedImage(bitmap, imageFile);
            }
            processResultFile(result);
            return result;
        } catch (FileNotFoundException e) {
            CrashReporter.logError(e);
        } catch (IOException e) {
            CrashReporter.logException(e);
        } catch (OutOfMemoryError e) {
            CrashReporter.logException(e);
        }
        // Reached after a missing file, another I/O error or running out of memory, each logged
        // above.
        return null;
    }

    public static void loadImageFromUriAsync(Uri uri, ImageCallback callback) {
        // defer postpones the load until subscription, and ApiResult wraps the possibly null
        // result because an Rx Single cannot emit null itself.
        Single.defer(() -> Single.just(new ApiResult<>(loadImageFromUri(uri))))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseNullableSingleObserverAdapter<ProcessedImage>() {
                    @Override
                    public void onValue(@Nullable ProcessedImage result) {
                        File file = null;
                        Bitmap bitmap = null;
                        if (result != null) {
                            file = result.file;
                            bitmap = result.bitmap;
                        }
                        callback.onImageReady(file, bitmap);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Errors still reach the callback as a failure, with both arguments null,
                        // after the adapter's own handling.
                        callback.onImageReady(null, null);
                    }
                });
    }

    public static void loadImageFromFileAsync(File file, ImageCallback callback) {
        Single.defer(() -> Single.just(new ApiResult<>(loadImageFromFile(file))))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseNullableSingleObserverAdapter<ProcessedImage>() {
                    @Override
                    public void onValue(@Nullable ProcessedImage result) {
                        File file = null;
                        Bitmap bitmap = null;
                        if (result != null) {
                            file = result.file;
                            bitmap = result.bitmap;
                        }
                        callback.onImageReady(file, bitmap);
                    }
                });
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, float rotationAngleDegree) {
        Matrix mat = new Matrix();
        // Rotating by 90 or 270 degrees swaps width and height, so a 4000x3000 bitmap becomes
        // 3000x4000. Filtering is on for smoother results.
        mat.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
    }

    private static ProcessedImage createResultWithExif(Bitmap bitmap, ExifInterface exif) {
        if (bitmap == null) {
            return null;
        }
        try {
            // With an orientation tag, the bitmap is rotated by getRotationDegrees (0, 90, 180 or
            // 270) before caching. Without one it is cached as is.
            if (exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                bitmap = rotateBitmap(bitmap, exif.getRotationDegrees());
                File file = BaseImageUtils.saveBitmapToCache(bitmap);
                return new ProcessedImage(bitmap, file);
            } else {
                File file = BaseImageUtils.saveBitmapToCache(bitmap);
                return new ProcessedImage(bitmap, file);
            }
        } catch (IOException | OutOfMemoryError e) {
            CrashReporter.logError(e);
        }
        return null;
    }

    /**
     * Mutable holder. Its bitmap can be null when built by loadImageFromFile.
     */
    public static class ProcessedImage {
        public Bitmap bitmap;
        public File file;

        public ProcessedImage(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }
    }
}
