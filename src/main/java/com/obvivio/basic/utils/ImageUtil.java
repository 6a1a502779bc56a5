/*
 * Launches the image intents (camera capture, gallery picking, full-screen viewing), writes
 * bitmaps to files in the app's external files directory, and transforms bitmaps (downscaling,
 * circular crop, white tint, drawing a view). The capture and gallery methods only start another
 * activity, and the image comes back later through onActivityResult under CAPTURE_CALLED,
 * GALLERY_INTENT_CALLED or GALLERY_IMAGE_PREVIEWER_CALLED. Generated file names are the current
 * millisecond time, "U", the profile's user id and an extension. Every file handed to another app
 * is turned into a Uri by getFileContentProviderUri: a plain file Uri before Android N, a
 * FileProvider content Uri from N on.
 */
package com.obvivio.basic.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.view.View;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    public static final int FULL_QUALITY = 100;
    /**
     * Request codes passed to startActivityForResult, so the result in onActivityResult can be
     * told apart by its source.
     */
    public static final int GALLERY_INTENT_CALLED = 1;
    public static final int GALLERY_IMAGE_PREVIEWER_CALLED = 2;
    public static final int CAPTURE_CALLED = 3;

    private static final String PNG_EXTENSION = ".png";
    private static final String JPG_EXTENSION = ".jpg";

    public static final int BLURRED_QUALITY = 25;

    public static final String TAG = ImageUtil.class.getSimpleName();

    public static String fileName() {
        return fileName(PNG_EXTENSION);
    }

    /**
     * Builds "<millis>U<userId>" plus the extension, for example "<millis>U42.png". Two calls in
     * the same millisecond for the same user give the same name.
     */
    public static String fileName(String extension){
        return System.currentTimeMillis() + "U" + ObvivioApp.getInstance().getProfile().getUserId() + extension;
    }

    /**
     * Creates an empty JPEG temp file and asks the camera app to write the photo into it through
     * EXTRA_OUTPUT. createTempFile inserts random characters between prefix and suffix, so names
     * do not collide. The file is returned even when no app can handle the intent, so it may stay
     * empty. Returns null only on IOException.
     */
    public static File getCaptureImage(Activity activity) {
        try {
            File file = File.createTempFile(System.currentTimeMillis() + "U" + ObvivioApp.getInstance().getProfile().getUserId(), JPG_EXTENSION, ObvivioApp.getInstance().getExternalFilesDir(null));
            // From Android N on, the camera needs a content Uri because passing a file Uri to
            // another app throws FileUriExposedException.
            Uri uri = getFileContentProviderUri(activity, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            if(ObvivioUtils.isIntentOpenable(activity, intent)) {
                activity.startActivityForResult(intent, CAPTURE_CALLED);
            }
            return file;
        } catch (IOException e) {
            CrittericismUtils.logHandledException(e);
            return null;
        }
    }

    /**
     * Same as the Activity version, but the result is delivered to the fragment's onActivityResult
     * and the context comes from the fragment.
     */
    public static File getCaptureImage(Fragment fragment) {
        Context context = fragment.getContext();
        try {
            File file = File.createTempFile(System.currentTimeMillis() + "U" + ObvivioApp.getInstance().getProfile().getUserId(), JPG_EXTENSION, ObvivioApp.getInstance().getExternalFilesDir(null));
            Uri uri = getFileContentProviderUri(context, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            if(ObvivioUtils.isIntentOpenable(context, intent)) {
                fragment.startActivityForResult(intent, CAPTURE_CALLED);
            }
            return file;
        } catch (IOException e) {
            CrittericismUtils.logHandledException(e);
            return null;
        }
    }

    public static void getSingleImageFromGallery(final Activity activity) {
        getImage(activity, false);
    }

    public static void getImage(Activity activity, boolean allowMultiple) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        }
        if(ObvivioUtils.isIntentOpenable(activity, intent)) {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), GALLERY_INTENT_CALLED);
        } else {
            ToastUtils.showMessage(R.string.no_app_found_to_open_image_please_install_app);
        }
    }

    /**
     * Fragment counterpart of getImage(Activity, boolean); the picked image arrives in the
     * fragment's onActivityResult under GALLERY_INTENT_CALLED.
     */
    public static void getImage(Fragment fragment, boolean allowMultiple) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        }
        if(ObvivioUtils.isIntentOpenable(fragment.getContext(), intent)) {
            fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.select_picture)), GALLERY_INTENT_CALLED);
        } else {
            ToastUtils.showMessage(R.string.no_app_found_to_open_image_please_install_app);
        }
    }

    @TargetApi(19)
    private static void showKitKatGallery(Activity activity, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        intent.setType("image/*");
        if(ObvivioUtils.isIntentOpenable(activity, intent)) {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), GALLERY_INTENT_CALLED);
        } else {
            ToastUtils.showMessage(R.string.no_app_found_to_open_image_please_install_app);
        }
    }

    /**
     * Encodes the bitmap as PNG in memory, then writes the bytes to file. A null file gets a
     * generated ".png" name in the external files directory. On IOException the error is logged
     * and the same path is returned, so the result alone does not show whether the write
     * succeeded.
     */
    public static String getAbsolutePathByBitmap(Bitmap bitmap, File file) {
        ByteArrayOutputStream bytearrayoutputstream = null;
        FileOutputStream fileoutputstream = null;
        if (file == null) {
            file = new File(ObvivioApp.getInstance().getExternalFilesDir(null), fileName());
        }
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(abyte0);
            closeOutputStream(fileoutputstream);
            closeOutputStream(bytearrayoutputstream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.log(TAG, e.toString());
        } finally {
            // The streams were already closed on success; closing them again has no effect, and
            // closeOutputStream ignores null.
            closeOutputStream(fileoutputstream);
            closeOutputStream(bytearrayoutputstream);
        }
        return file.getAbsolutePath();
    }

    public static String getJPGFileName() {
        return fileName(JPG_EXTENSION);
    }
    /**
     * Creates a JPEG file with a generated name in the app's external files directory of the given type.
     *
     * @return The created file, or NULL if it could not be created
     */
    public static File generateRandomJpegFile(String dir) {
        try {
            File file = new File(ObvivioApp.getInstance().getExternalFilesDir(dir), fileName(JPG_EXTENSION));
            // createNewFile returns false when the file already exists; that result is not
            // checked, so an existing file with the same name is returned as is.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            CrittericismUtils.logHandledException(e);
            return null;
        }
    }

    /**
     * CROP cuts a centered part of the source to the destination aspect ratio and fills the whole
     * destination. FIT keeps the whole source and shrinks the destination rectangle to the
     * source's aspect ratio. Only FIT is used inside this class.
     */
    private enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Uses 800 pixels as the maximum side length.
     */
    private static double getFactor(int length) {
        return getFactor(length, 800);
    }

    /**
     * Ratio by which length exceeds viewLength, or 1 when it fits. For example, 2400 against 800
     * gives 3.0, and 600 against 800 gives 1.
     */
    public static double getFactor(int length, int viewLength) {
        return length > viewLength ? (float) length / viewLength : 1;

    }


    /**
     * Delegates with convertToPng false, so the result is a JPEG at quality 90, downscaled so that
     * no side exceeds 800 pixels.
     */
    public static File getOriginalImageFileFromBitmap(Bitmap bitmap) throws IOException {
        return getOriginalImageFileFromBitmapPng(bitmap, false);
    }

    /**
     * Returns null for a null bitmap and for any exception during creation, scaling or writing.
     */
    public static File getOriginalImageFileFromBitmapPng(Bitmap bitmap, boolean convertToPng) {
        try {
            if (bitmap == null) return null;

            File file = new File(ObvivioApp.getInstance().getExternalFilesDir(null), ImageUtil.fileName(convertToPng ? PNG_EXTENSION : JPG_EXTENSION));
            file.createNewFile();
            OutputStream fOut = new BufferedOutputStream(new FileOutputStream(file));

            // The larger of the two factors is used so that both sides end up at or below 800. For
            // example, 3200x1800 gives wFactor 4.0 and hFactor 2.25, so factor 4 scales it to
            // 800x450.
            double hFactor = getFactor(bitmap.getHeight());
            double wFactor = getFactor(bitmap.getWidth());
            double factor = Math.max(hFactor, wFactor);

            if (factor > 1) {
                double width = bitmap.getWidth();
                int newWidth = (int) (width / factor);
                double height = bitmap.getHeight();
                int newHeight = (int) (height / factor);
                // FIT with the same aspect ratio keeps the whole source and gives an output of
                // about newWidth x newHeight.
                bitmap = createScaledBitmap(bitmap, newWidth, newHeight, ScalingLogic.FIT);
            }

            if (convertToPng) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                // Without convertToPng the file name ends in ".jpg", matching the JPEG bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            }
            fOut.close();
            return file;
        } catch (Exception ioe) {
            CrittericismUtils.logHandledException(ioe);
            return null;
        }
    }

    /**
     * Draws the bitmap into a new bitmap of the requested destination
     * dimensions, using the given scaling logic.
     */
    private static Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {

        Rect srcRect = calculateSrcRect(bitmap.getWidth(), bitmap.getHeight(), dstWidth, dstHeight,
                scalingLogic);
        Rect dstRect = calculateDstRect(bitmap.getWidth(), bitmap.getHeight(), dstWidth, dstHeight,
                scalingLogic);
        // The output is sized to dstRect, not to dstWidth x dstHeight, so with FIT one side can
        // come out smaller than requested.
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * For CROP, the source is trimmed along its wider dimension and centered. For example, src
     * 1000x500 (aspect 2.0) and dst 100x100 (aspect 1.0) give srcRectWidth 500 and left 250, so
     * the rect is (250,0,750,500). FIT uses the whole source.
     */
    private static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                         ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int scrRectTop = (srcHeight - srcRectHeight) / 2;
                return new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
            }
        } else {
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    /**
     * For FIT, the destination is shrunk along one side to keep the source aspect ratio. For
     * example, src 1000x500 and dst 100x100 give (0,0,100,50). CROP fills the full destination.
     */
    public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                        ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

    /**
     * Ignores null streams and logs, rather than rethrows, an IOException from close, so it can be
     * called from finally blocks.
     */
    public static void closeOutputStream(OutputStream outputstream) {
        if (outputstream != null) {
            try {
                outputstream.close();
            } catch (IOException ioexception) {
                AppLogger.log(TAG, ioexception.toString());
            }
        }
    }

    public static void showFullImage(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(getFileContentProviderUri(context, file), "image/*");
        // Grants the viewer app read access to the content Uri, which it could not open otherwise
        // from Android N on.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Same as the File variant, but starts the viewer for a result under
     * GALLERY_IMAGE_PREVIEWER_CALLED.
     */
    public static void showFullImage(Activity activity, String path) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(getFileContentProviderUri(activity, new File(path)), "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, GALLERY_IMAGE_PREVIEWER_CALLED);
    }

    public static Drawable tintWhite(Context context, int drawableId) {
        // mutate() gives this drawable its own state, so the color filter does not change other
        // drawables loaded from the same resource. SRC_ATOP keeps the drawable's alpha and
        // replaces its colors with white.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }

    public static Uri getFileContentProviderUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            // The authority "<package>.provider" must match a FileProvider declared in the
            // manifest, and the file must lie in one of its configured paths; otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        }
        return uri;
    }

    /**
     * Makes a square from the shorter side, draws an opaque oval, then draws the bitmap with
     * SRC_IN so that only the pixels inside the oval remain. The bitmap is centered by negative
     * offsets; for example, a 400x300 bitmap uses a 300 square and is drawn at (-50, 0). The
     * result is then scaled to size x size.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap, int size) {
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int height = width;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, width, height);

        canvas.drawOval(new RectF(rect), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, paint);
        return Bitmap.createScaledBitmap(output, size, size, true);
    }

    /**
     * Returns null for a null view or for one not yet laid out (zero width or height); otherwise
     * it renders the view at its current size.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v == null){
            return null;
        }
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap b = null;
        if (width > 0 && height > 0) {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
        }
        return b;
    }
    /**
     * The view is drawn at its own layout size without scaling, so any part outside width x height
     * is cut off and any extra area stays transparent.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        if (v == null){
            return null;
        }
        Bitmap b = null;
        if (width > 0 && height > 0) {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
        }
        return b;
    }
}
