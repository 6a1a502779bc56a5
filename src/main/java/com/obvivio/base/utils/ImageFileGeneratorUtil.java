/*
 * Turns an image from a content Uri or a File into an ImageResult that pairs a decoded bitmap with
 * a file on disk. The bitmap is rotated by its exif orientation and written out through
 * BaseImageUtils.writeBitmapToFile. createResultFromUri and createResultFromFile do the
 * synchronous work, with saveRotatedBitmap or saveBitmapToFile doing the writing.
 * clearExifOrientationOfResult then passes the result's file to ExifUtils. loadResultFromUri and
 * loadResultFromFile run the same work inside a Single chain using the scheduler from
 * SchedulerProvider, handing the file and bitmap to an ImageResultCallback. Failures are logged to
 * CrashReporter and become null rather than being thrown.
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
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter;
import com.obvivio.base.rx.SchedulerProvider;

import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageFileGeneratorUtil {
    public static void clearExifOrientation(@NonNull ExifInterface exif) {
        ExifUtils.clearExifOrientation(exif);
    }

    public static void clearExifOrientationOfResult(@Nullable ImageResult result) {
        // A null result, or one without a file, has nothing on disk to update, so it returns
        // quietly.
        if (result == null || result.file == null) {
            return;
        }

        clearExifOrientationOfFile(result.file);
    }

    public static void clearExifOrientationOfFile(@NonNull File file) {
        try {
            ExifInterface exif = new ExifInterface(file);
            clearExifOrientation(exif);
        } catch (Exception e) {
            // A file that ExifInterface cannot open or update is logged and otherwise ignored, so
            // callers never see the failure.
            CrashReporter.logException(e, true);
        }
    }

    /**
     * Writes the bitmap as it is, without rotation. Returns null for a null bitmap, and also null,
     * after logging, when writing throws IOException or runs out of memory.
     */
    public static ImageResult saveBitmapToFile(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }
        ImageFileGeneratorUtil.ImageResult result = null;
        try {
            File exportFile = BaseImageUtils.writeBitmapToFile(bitmap);
            result = new ImageFileGeneratorUtil.ImageResult(bitmap, exportFile);
        } catch (IOException | OutOfMemoryError e) {
            CrashReporter.logError(e);
        }

        return result;
    }

    @Nullable
    public static ImageResult createResultFromUri(@NonNull Uri uri) {
        try {
            String path = uri.toString();
            // The Uri's full string form is handed to BaseImageLoader to decode at original size.
            Bitmap bitmap = BaseImageLoader.getOriginalSizeBitmap(path);
            ImageResult result;
            // Exif is read from a second stream opened through the content resolver, and the
            // try-with-resources closes it. If opening or parsing fails, the bitmap is saved
            // unrotated instead.
            try (InputStream in = ApplicationWrapperHolder.getContext().getContentResolver().openInputStream(uri)) {
                ExifInterface ei = new ExifInterface(in);
                result = saveRotatedBitmap(bitmap, ei);
            } catch (Exception error) {
                result = saveBitmapToFile(bitmap);
            }
            // Runs after either branch so the saved file goes through ExifUtils; a null result is
            // skipped there.
            clearExifOrientationOfResult(result);
            return result;
        } catch (OutOfMemoryError | Exception e) {
            CrashReporter.logError(e);
            return null;
        }
    }

    @Nullable
    public static ImageResult createResultFromFile(@NonNull File file) {
        try {
            // The stream is closed in the finally block even when decoding throws.
            // BitmapFactory.decodeStream returns null for data it cannot decode, and that null is
            // carried forward.
            FileInputStream fin = new FileInputStream(file);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(fin);
            } finally {
                fin.close();
            }

            ImageResult result;
            try {
                ExifInterface ei = new ExifInterface(file.getPath());
                // With an orientation tag, the bitmap is rotated and written to a new file.
                // Without one, or when exif cannot be read, the result points at the input file
                // itself, which is not rewritten.
                if (ei.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                    result = saveRotatedBitmap(bitmap, ei);
                } else {
                    result = new ImageResult(bitmap, file);
                }
            } catch (Exception error) {
                result = new ImageResult(bitmap, file);
            }

            // When no orientation tag was found, the file passed on here is the caller's own input
            // file.
            clearExifOrientationOfResult(result);
            return result;
        } catch (FileNotFoundException e) {
            CrashReporter.logError(e);
            return null;
        } catch (IOException e) {
            CrashReporter.log(e);
        } catch (OutOfMemoryError e) {
            CrashReporter.log(e);
        }

        return null;
    }

    public static void loadResultFromUri(Uri fileUri, ImageResultCallback callback) {
        // The lambda calls uriResultSingle, which does the decoding and writing; the chain then
        // goes through d with the scheduler from SchedulerProvider and a with the observer below.
        Single.f(() -> ImageFileGeneratorUtil.uriResultSingle(fileUri))
                .d(SchedulerProvider.getScheduler())
                .a(new BaseNullableSingleObserverAdapter<ImageFileGeneratorUtil.ImageResult>() {
            @Override
            public void onValue(@Nullable ImageResult result) {
                File responseFile = null;
                Bitmap responseBitmap = null;

                if (result != null) {
                    responseFile = result.file;
                    responseBitmap = result.bitmap;
                }

                callback.onImageResult(responseFile, responseBitmap);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The parent handler runs first, then the callback gets two nulls, so the caller
                // is answered on the error path too.
                super.onError(e);
                callback.onImageResult(null, null);
            }
        });
    }

    public static void loadResultFromFile(File file, ImageResultCallback callback) {
        // Same flow as loadResultFromUri but for a File; this observer overrides only onValue, so
        // an error goes to BaseNullableSingleObserverAdapter's own onError.
        Single.f(() -> ImageFileGeneratorUtil.fileResultSingle(file))
                .d(SchedulerProvider.getScheduler())
                .a(new BaseNullableSingleObserverAdapter<ImageFileGeneratorUtil.ImageResult>() {
            @Override
            public void onValue(@Nullable ImageResult result) {
                File responseFile = null;
                Bitmap responseBitmap = null;

                if (result != null) {
                    responseFile = result.file;
                    responseBitmap = result.bitmap;
                }

                callback.onImageResult(responseFile, responseBitmap);
            }
        });
    }

    public static io.reactivex.SingleSource uriResultSingle(Uri fileUri) throws Exception {
        ImageResult result = createResultFromUri(fileUri);

        // The result is wrapped in ApiResult even when createResultFromUri returned null.
        return Single.y(new ApiResult<>(result));
    }

    public static io.reactivex.SingleSource fileResultSingle(File file) throws Exception {
        ImageResult result = createResultFromFile(file);

        return Single.y(new ApiResult<>(result));
    }

    /**
     * Returns a copy of the bitmap rotated by the specified degree.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float bitmapDegree) {
        // createBitmap sizes the output to the rotated bounds, so a 400x300 bitmap turned 90
        // degrees comes back 300x400; the true flag turns on filtering.
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.postRotate(bitmapDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
    }

    /**
     * Saves the bitmap to a file, rotated first when the exif data carries an orientation.
     */
    public static ImageResult saveRotatedBitmap(Bitmap bitmap, ExifInterface ei){
        Bitmap copy = bitmap;
        // A bitmap that failed to decode gives a null result rather than an exception.
        if (copy == null) {
            return null;
        }
        ImageResult result = null;
        try {
            // getRotationDegrees maps the orientation tag to 0, 90, 180 or 270, so a tag meaning
            // normal still takes this branch, with a rotation of 0.
            if (ei.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                Bitmap rotatedBitmap = rotateBitmap(bitmap, ei.getRotationDegrees());
                File rotatedFile = BaseImageUtils.writeBitmapToFile(rotatedBitmap);
                result = new ImageResult(rotatedBitmap, rotatedFile);
            } else {
                File exportFile = BaseImageUtils.writeBitmapToFile(bitmap);
                result = new ImageResult(bitmap, exportFile);
            }
        } catch (IOException | OutOfMemoryError e) {
            CrashReporter.logError(e);
        }
        return result;
    }

    /**
     * Receives the outcome of the async loaders; both arguments are null when no result was
     * produced.
     */
    public interface ImageResultCallback {
        void onImageResult(File file, @Nullable Bitmap bitmap);
    }

    /**
     * Pairs the bitmap in memory with the file it was written to or read from; either one may be
     * null.
     */
    public static class ImageResult {
        public File file = null;
        public Bitmap bitmap = null;

        public ImageResult(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }
    }
}
