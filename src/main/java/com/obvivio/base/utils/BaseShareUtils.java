/*
 * Launches share-sheet flows for plain text, bitmaps and rendered views, attaching a broadcast
 * PendingIntent so the app is told which target the user picked. Image shares render a View to a
 * bitmap with getBitmap, compress it to a file in app external storage through
 * addBitmapToShareIntent and attach its content URI. Most paths then funnel into
 * createPendingIntentAndShare to build the chooser, while shareWithText does the same inline.
 * Failures are mostly logged to CrashReporter instead of thrown, so a failed image write can still
 * end in a text-only share.
 */
package com.obvivio.base.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppStrings;
import com.obvivio.common_res.CommonStrings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BaseShareUtils {

    /**
     * Default callback broadcast action used when no eventFlag is given; ARGS_SHARE_TYPE and
     * ARGS_FEATURE_SHARE are the extras that callback intent carries.
     */
    public static final String BROADCAST_EVENT_SHARING = "com.obvivio.basic.ShareDetails";
    private static final String BROADCAST_GENERIC_SHARING = "GenericShare";
    public static final String ARGS_SHARE_TYPE = "share_type";
    public static final String ARGS_FEATURE_SHARE = "feature_share";

    /**
     * Sets the MIME type, compresses the bitmap (PNG lossless at 100, JPEG at quality 80) and
     * writes it as EXTRA_STREAM. If compression fails or yields no bytes, nothing is written and
     * the intent keeps only its type and text; a null bitmap likewise ends in a logged exception.
     */
    public static void addBitmapToShareIntent(Context parent, Intent share, Bitmap bitmapImage, boolean isPng) {
        if (isPng) {
            share.setType("image/png");
        } else {
            share.setType("image/jpeg");
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            if (isPng) {
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            } else {
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        try {
            File photo = null;
            if (bytes.size() != 0) {
                // The file name comes from BaseImageUtils; createNewFile returns false rather than
                // failing if the file exists, and the stream then overwrites it.
                photo = new File(BaseApplication.getInstance().getExternalFilesDir(null), BaseImageUtils.getImageFileName(isPng));

                photo.createNewFile();
                try (FileOutputStream fileOutputStream = new FileOutputStream(photo)) {
                    fileOutputStream.write(bytes.toByteArray());
                }
            }

            if (photo != null) {
                Uri photoURI = BaseImageUtils.getImageUri(parent, photo);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                // setFlags replaces any earlier flags on the share intent; the read grant lets the
                // receiving app open the URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        }
    }

    /**
     * Passes a null subject, so the default share subject is used.
     */
    public static void shareText(Context context, String shareText, @Nullable String shareType, String featureType, @Nullable String packageName, @Nullable String eventFlag) {
        shareText(context, shareText, null, shareType, featureType, packageName, eventFlag);
    }

    /**
     * An empty subject is replaced by the default share subject. A non-empty packageName restricts
     * the intent to that app, though it still goes through createChooser. NEW_TASK allows starting
     * from a non-Activity context.
     */
    public static void shareText(@NonNull Context context, @Nullable String shareText, @Nullable String shareSubject, @Nullable String shareType, @Nullable String featureType, @Nullable String packageName, @Nullable String eventFlag) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        if (BaseUtils.isNotEmpty(shareSubject)) {
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        } else {
            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(CommonStrings.defaultShareSubject));
        }

        share.setType("text/plain");
        if (!BaseUtils.isEmpty(packageName)) {
            share.setPackage(packageName);
        }
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        createPendingIntentAndShare(context, share, shareType, featureType, eventFlag);
    }

    /**
     * Shares text with a fixed subject and reports the pick via a GenericShare broadcast with no
     * extras, without calling createPendingIntentAndShare.
     */
    public static void shareWithText(Context context, String text) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(CommonStrings.shareSubject));
        share.setType("text/plain");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent customIntent = new Intent();
        customIntent.setAction(BROADCAST_GENERIC_SHARING);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent for
        // this action rather than creating new ones.
        PendingIntent test = PendingIntent.getBroadcast(context, 0, customIntent, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());
        // The createChooser overload taking an IntentSender, which reports the chosen component,
        // exists only from API 22.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            context.startActivity(Intent.createChooser(share, context.getString(CommonStrings.chooserTitle), test.getIntentSender()));
        } else {
            context.startActivity(Intent.createChooser(share, context.getString(CommonStrings.chooserTitle)));
        }
    }

    /**
     * Passes false for isPng, so the view is shared as JPEG.
     */
    public static void shareViewWithText(Context c, View v, String subject, String text, String shareType, String featureType, String shareTitle, @Nullable String packageName) {
        try {
            shareBitmapWithSubjectAndText(c, getBitmap(v), subject, text, shareType, featureType, shareTitle, packageName, false);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void shareViewWithText(Context c, View v, String subject, String text, String shareType, String featureType, String shareTitle, @Nullable String packageName, boolean isPng) {
        try {
            shareBitmapWithSubjectAndText(c, getBitmap(v), subject, text, shareType, featureType, shareTitle, packageName, isPng);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * shareTitle is passed on as the eventFlag, so a non-empty title becomes the action of the
     * callback broadcast. Any exception from attaching or launching shows a share-error toast as
     * well as being logged.
     */
    public static void shareBitmapWithSubjectAndText(Context c, Bitmap b, String subject, String text, String shareType, String featureType, String shareTitle, @Nullable String packageName, boolean isPng) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);

        if (!BaseUtils.isEmpty(packageName)) {
            share.setPackage(packageName);
        }

        try {
            addBitmapToShareIntent(c, share, b, isPng);
            createPendingIntentAndShare(c, share, shareType, featureType, shareTitle);
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            ToastUtilsKt.showMessageToast(c, c.getString(AppStrings.shareErrorMessage), true);
        }
    }

    /**
     * Shares with an empty subject and as JPEG.
     */
    public static void shareViewWithText(Context c, View v, String text, String shareType, String featureType, String shareTitle, @Nullable String packageName) {
        try {
            shareViewWithText(c, v, "", text, shareType, featureType, shareTitle, packageName);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The callback action is eventFlag when non-empty, else BROADCAST_EVENT_SHARING. A null
     * shareType or featureType leaves its extra out, while an empty string is still added.
     */
    public static void createPendingIntentAndShare(@NonNull Context context, @NonNull Intent baseIntent, @Nullable String shareType, @Nullable String featureType, @Nullable String eventFlag) {
        // creating intent receiver for share events
        Intent customIntent = new Intent();
        if (BaseUtils.isEmpty(eventFlag)) {
            customIntent.setAction(BROADCAST_EVENT_SHARING);
        } else {
            customIntent.setAction(eventFlag);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later share with the same action
        // replaces these extras on the existing PendingIntent rather than creating a second one.
        if (shareType != null) {
            customIntent.putExtra(ARGS_SHARE_TYPE, shareType);
        }
        if (featureType != null) {
            customIntent.putExtra(ARGS_FEATURE_SHARE, featureType);
        }

        // create a pending intent using the intent receiver
        PendingIntent test = PendingIntent.getBroadcast(context, 0, customIntent, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());
        // starting the chooser activity
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // using the pending intent broadcast receiver for latest APIs
            chooser = Intent.createChooser(baseIntent, context.getString(AppStrings.shareChooserTitle), test.getIntentSender());
        } else {
            // using chooser for older apis
            chooser = Intent.createChooser(baseIntent, context.getString(AppStrings.shareChooserTitle));
        }
        // Only NEW_TASK is copied to the chooser, which it needs when context is not an Activity;
        // other flags such as CLEAR_TASK or the URI read grant stay on the inner intent.
        chooser.addFlags(baseIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Snapshots a view through its drawing cache and returns an ARGB_8888 copy, or null when no
     * cache bitmap is produced. The copy is taken before the cache is disabled, since disabling
     * releases the cached bitmap.
     */
    @Nullable
    public static Bitmap getBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = null;
        Bitmap helper = v.getDrawingCache();
        if (helper != null) {
            bitmap = helper.copy(Bitmap.Config.ARGB_8888, false);
        }
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Sends JPEG with no title or package, so the default callback action is used.
     */
    public static void shareBitmapWithSubjectAndText(Context c, View v, String subject, String text, String shareType, String featureType) {
        try {
            shareBitmapWithSubjectAndText(c, getBitmap(v), subject, text, shareType, featureType, null, null, false);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }


}
