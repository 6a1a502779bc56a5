/*
 * Static helpers, built on BaseImageUtils, for camera capture, image picking and bitmap work. Each
 * capture method creates an empty temp file in the app's external files directory. It turns that
 * file into a Uri through BaseImageUtils.getImageUri and passes the Uri to the camera as
 * EXTRA_OUTPUT. The returned File is where the result lands, and the caller reads it when
 * onActivityResult arrives with the same request code. The pick methods open a document chooser
 * for images, and the rest build new bitmaps or tinted drawables.
 */
package com.obvivio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obvivio.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import com.obvivio.basic.R;

/**
 * Util class to handle media
 *
 */
public class MediaUtils extends BaseImageUtils {
    /**
     * Creates a temp path for a video file
     *
     * @return a temp path location for a video
     */
    public static String createTempVideoPath() {
        // Falls back to a generated name when the temp file cannot be created, so callers always
        // get a path, though in that case no file is created here.
        String path;
        try {
            File file = File.createTempFile(BaseImageUtils.generateUniqueName(), ".mp4",
                    BaseApplication.getInstance().getExternalFilesDir(null));
            path = file.getAbsolutePath();
        } catch (IOException e) {
            CrashReporter.logException(e);
            path = BaseImageUtils.buildUniqueFileName(".mp4");
        }
        return path;
    }

    /**
     * Returns null only if the temp file cannot be created; otherwise the empty file is returned
     * even when no camera app can handle the intent and nothing is started.
     */
    @Nullable
    public static File startImageCapture(Activity activity) {
        try {
            File file = File.createTempFile(BaseImageUtils.generateUniqueName(), ".jpg",
                    BaseApplication.getInstance().getExternalFilesDir(null));

            Uri photoUri = BaseImageUtils.getImageUri(activity, file);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // Guarding the call keeps startActivityForResult from running with no matching app;
            // request code 3 is what onActivityResult receives.
            if (BaseUtils.isIntentOpenable(activity, cameraIntent)) {
                activity.startActivityForResult(cameraIntent, 3);
            }


            return file;
        } catch (IOException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Same flow as startImageCapture, but the result goes to the fragment's onActivityResult, and
     * a SecurityException thrown anywhere in the try also yields null.
     */
    @Nullable
    public static File startImageCaptureForFragment(Fragment fragment) {
        Context context = fragment.getContext();
        try {
            File file = File.createTempFile(BaseImageUtils.generateUniqueName(), ".jpg",
                    BaseApplication.getInstance().getExternalFilesDir(null));

            Uri photoUri = BaseImageUtils.getImageUri(context, file);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            if (BaseUtils.isIntentOpenable(context, cameraIntent)) {
                fragment.startActivityForResult(cameraIntent, 3);
            }

            return file;

        } catch (IOException | SecurityException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Video counterpart of startImageCapture: an .mp4 temp file is the EXTRA_OUTPUT of
     * ACTION_VIDEO_CAPTURE under request code 4.
     */
    public static File startVideoCapture(Activity activity) {
        try {
            File file = File.createTempFile(BaseImageUtils.generateUniqueName(), ".mp4",
                    BaseApplication.getInstance().getExternalFilesDir(null));

            Uri videoUri = BaseImageUtils.getImageUri(activity, file);

            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

            if (BaseUtils.isIntentOpenable(activity, videoIntent)) {
                activity.startActivityForResult(videoIntent, 4);
            }

            return file;

        } catch (IOException e) {
            CrashReporter.logException(e);
            return null;
        }
    }


    /**
     * Returns a pixels-by-pixels circular crop from the centre of the bitmap, drawn onto a new
     * bitmap before the final scale.
     */
    public static Bitmap cropCircle(Bitmap bitmap, int pixels) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int x = 0;
        int y = 0;
        // The square's side is the shorter edge, so the circle fits inside the image; a 200x100
        // bitmap gives length 100.
        int length = Math.min(w, h);

        Bitmap output = Bitmap.createBitmap(length, length,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(x, y, length, length);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawOval(rectF, paint);

        // The oval drawn above is the destination; SRC_IN keeps source pixels only where the
        // destination is opaque, so the bitmap is clipped to the circle and the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the longer side: for 200x100 the bitmap is drawn at (-50, 0), so
        // columns 50 to 149 fall inside; integer division truncates, so a width of 201 also gives
        // -50.
        canvas.drawBitmap(bitmap, (length - w) / 2, (length - h) / 2, paint);

        return Bitmap.createScaledBitmap(output, pixels, pixels, true);
    }

    /**
     * Open a file manager for all types of images
     */
    public static void pickImages(Activity activity, boolean allowMultiSelection) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiSelection);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // With no handling app a toast is shown instead; otherwise a chooser titled
        // R.string.choose_image starts under request code 1.
        if (BaseUtils.isIntentOpenable(activity, intent)) {
            activity.startActivityForResult(
                    Intent.createChooser(intent, activity.getString(R.string.choose_image)),
                    1
            );
        } else {
            ToastUtilsKt.showResToastFromActivity(activity, R.string.no_app_found, true);
        }
    }

    /**
     * Open a file manager for all types of images
     */
    public static void pickImagesFromFragment(Fragment fragment, boolean allowMultiSelection) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiSelection);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // The toast uses the fragment's activity, while the result goes to the fragment's
        // onActivityResult.
        if (BaseUtils.isIntentOpenable(fragment.getContext(), intent)) {
            fragment.startActivityForResult(Intent.createChooser(
                    intent, fragment.getString(R.string.choose_image)),
                    1
            );
        } else {
            ToastUtilsKt.showResToastFromActivity(fragment.getActivity(), R.string.no_app_found, true);
        }
    }

    public static void pickImage(Activity activity) {
        pickImages(activity, false);
    }

    /**
     * Parameters come as height then width. Returns null for a null view or any non-positive size,
     * since Bitmap.createBitmap rejects such dimensions.
     */
    @Nullable
    public static Bitmap captureViewBitmap(@Nullable View viewToCapture, int height, int width) {
        if (viewToCapture == null) {
            return null;
        }

        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        // The view draws from its own top-left at the canvas origin, so anything beyond width or
        // height is cut off and unused area stays transparent.
        viewToCapture.draw(canvas);
        return screenBitmap;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        // SRC_ATOP with opaque white keeps the drawable's alpha but paints every visible pixel
        // white. The filter is set on a mutated copy, so other users of the same resource keep
        // their own untinted constant state.
        drawable.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }
}
