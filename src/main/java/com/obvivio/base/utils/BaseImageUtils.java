/*
 * Resizes bitmaps, writes them to files, and builds file names and URIs for them. drawScaledBitmap
 * combines a source rectangle from getCropRect with a destination rectangle from getScaledRect,
 * and the two save methods use it to shrink any image whose longer side exceeds 800 pixels before
 * compressing to JPEG or PNG. Failures in saving and URI building are reported to CrashReporter
 * and turn into false or null rather than thrown exceptions.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BaseImageUtils {

    /**
     * Gives the destination rectangle at the origin. FIT keeps the source aspect inside the
     * requested box: 1600x900 into 800x800 has aspects 1.78 and 1.0, so width wins and the result
     * is 800x450. Any other logic, such as CROP, returns the full requested box.
     */
    public static Rect getScaledRect(int actualWidth, int actualHeight, int outWidth, int outHeight, ScalingLogic scalingLogic) {
        Rect rectToScale;
        if (scalingLogic == ScalingLogic.FIT) {
            float srcAspect = (float) actualWidth / (float) actualHeight;
            float dstAspect = (float) outWidth / (float) outHeight;

            if (srcAspect > dstAspect) {
                rectToScale = new Rect(0, 0, outWidth, (int) ((float) outWidth / srcAspect));
            } else {
                rectToScale = new Rect(0, 0, (int) ((float) outHeight * srcAspect), outHeight);
            }
        } else {
            rectToScale = new Rect(0, 0, outWidth, outHeight);
        }
        return rectToScale;
    }

    /**
     * Gives the source region to read. CROP takes a centered region with the destination aspect:
     * 1600x900 toward 800x800 gives width 900*1.0 = 900 and left (1600-900)/2 = 350, so the region
     * spans x 350 to 1250 over the full height. FIT reads the whole image.
     */
    private static Rect getCropRect(int actualWidth, int actualHeight, int outWidth, int outHeight, ScalingLogic scalingLogic) {
        Rect rectToCrop;
        if (scalingLogic == ScalingLogic.CROP) {
            float srcAspect = (float) actualWidth / (float) actualHeight;
            float dstAspect = (float) outWidth / (float) outHeight;

            if (srcAspect > dstAspect) {
                int srcRectWidth = (int) ((float) actualHeight * dstAspect);
                int srcRectLeft = (actualWidth - srcRectWidth) / 2;
                rectToCrop = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, actualHeight);
            } else {
                int srcRectHeight = (int) ((float) actualWidth / dstAspect);
                int scrRectTop = (actualHeight - srcRectHeight) / 2;
                rectToCrop = new Rect(0, scrRectTop, actualWidth, scrRectTop + srcRectHeight);
            }
        } else {
            rectToCrop = new Rect(0, 0, actualWidth, actualHeight);
        }
        return rectToCrop;
    }

    /**
     * Images whose longer side is over 800 px are shrunk so that side becomes 800. For example,
     * 1600x1200 has a factor of 2 and becomes 800x600. On an exception, false is returned and the
     * stream is closed.
     */
    @WorkerThread
    public static boolean saveBitmapToFile(@NonNull Bitmap bitmap, File imageFile, int compressPercentage) {
        // The file is opened, and so created or truncated, before any scaling, and
        // try-with-resources closes the stream on every path.
        try (OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile))) {
            // The larger factor is used so both sides end at most 800 with the aspect kept. Sizes
            // are truncated to ints and FIT can trim one side further: 1000x751 has factor 1.25,
            // asks for 800x600, and getScaledRect yields 798x600.
            double scaleFactor = Math.max(getDimensionScale(bitmap.getHeight()), getDimensionScale(bitmap.getWidth()));
            if (scaleFactor > 1) {
                bitmap = drawScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), ScalingLogic.FIT);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressPercentage, fOutputStream);
            fOutputStream.close();
            return true;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * Uniqueness rests on the millisecond clock and the current user id; 1234 ms and user 42 give
     * "1234U42".
     */
    public static String generateUniqueName() {
        return System.currentTimeMillis() + "U" + UserProfileHolder.getCurrentUserId();
    }

    public static String buildUniqueFileName(String extension) {
        return generateUniqueName() + extension;
    }

    public static String getImageFileName(boolean isPNG) {
        return buildUniqueFileName(isPNG ? ".png" : ".jpg");
    }

    /**
     * Scales by the smaller ratio so the result fits inside the wanted box with its aspect kept,
     * enlarging as well as shrinking: 400x200 into 100x100 uses min(0.25, 0.5) = 0.25 and gives
     * 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float widthScale = wantedWidth / (float) width;
        float heightScale = wantedHeight / (float) height;
        float scale = Math.min(widthScale, heightScale);

        int newWidth = Math.round(scale * width);
        int newHeight = Math.round(scale * height);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Draws the bitmap into a new bitmap sized for the requested destination
     * dimensions, following the given scaling logic.
     *
     * @param bitmapToDraw The bitmap to be drawn
     * @param dstWidth     Desired destination width
     * @param dstHeight    Desired destination height
     * @param scalingLogic Logic to use to avoid image stretching
     * @return Drawn bitmap
     */
    public static Bitmap drawScaledBitmap(Bitmap bitmapToDraw, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        // FIXME: Any chance of image getting cropped?
        Rect srcRect = getCropRect(bitmapToDraw.getWidth(), bitmapToDraw.getHeight(), dstWidth, dstHeight, scalingLogic);
        // With FIT the new bitmap takes the size of the fitted rectangle, so it can be smaller
        // than the requested size in one dimension; with CROP it is exactly the requested size and
        // the centered source region is scaled to fill it.
        Rect dstRect = getScaledRect(bitmapToDraw.getWidth(), bitmapToDraw.getHeight(), dstWidth, dstHeight, scalingLogic);
        Bitmap unscaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas srcCanvas = new Canvas(unscaledBitmap);
        srcCanvas.drawBitmap(bitmapToDraw, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return unscaledBitmap;
    }

    private static double getDimensionScale(int dimension) {
        return getScaleFactor(dimension, 800);
    }

    /**
     * Returns how many times larger the current size is than the desired one, or 1 when it is
     * equal or smaller: 1200 against 800 gives 1.5, and 800 against 800 gives 1.
     */
    public static double getScaleFactor(int currentDimen, int desiredDimen) {
        if (currentDimen > desiredDimen) {
            return (float) currentDimen / (float) desiredDimen;
        }
        return 1;
    }

    @Nullable
    public static Uri getImageUri(Context context, File outputFile) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider", outputFile);
            }
            return Uri.fromFile(outputFile);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    @Nullable
    public static File saveBitmapToCache(Bitmap bitmap) throws IOException {
        // Writes a JPEG at quality 90 into the app's external files directory by delegating with
        // isPngFormat false.
        return saveBitmapToExternalFile(bitmap, false);
    }

    @Nullable
    public static File saveBitmapToExternalFile(Bitmap bitmap, boolean isPngFormat) {
        if (bitmap == null) {
            return null;
        }
        try {
            Context context = ApplicationWrapperHolder.getContext();
            File externalFilesDir = context.getExternalFilesDir(null);
            File imageFile = new File(externalFilesDir, BaseImageUtils.getImageFileName(isPngFormat));
            // The name comes from getImageFileName, so its .png or .jpg extension matches the
            // format chosen below.
            imageFile.createNewFile();


            try (OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                double scaleFactor = Math.max(BaseImageUtils.getDimensionScale(bitmap.getHeight()), BaseImageUtils.getDimensionScale(bitmap.getWidth()));
                if (scaleFactor > 1) {
                    bitmap = BaseImageUtils.drawScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), BaseImageUtils.ScalingLogic.FIT);
                }
                // PNG is written at quality 100, a value PNG ignores because it is lossless; JPEG
                // uses quality 90.
                if (isPngFormat) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);
                }
                fOutputStream.close();
            }

            return imageFile;

        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public enum ScalingLogic {
        CROP,
        FIT
    }
}
