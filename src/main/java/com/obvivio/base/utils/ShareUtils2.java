/*
 * Starts Android share flows for plain text or for a bitmap, such as a rendered View. Every flow
 * ends in a system chooser built with an IntentSender from a broadcast PendingIntent, so the
 * chosen target is reported back through a broadcast whose action and extras carry analytics
 * values. Image shares compress the bitmap, write it to the app's external files directory and
 * attach a URI from BaseImageUtils.
 */
package com.obvivio.base.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import com.obvivio.basic.R;

public class ShareUtils2 {

    /**
     * Default broadcast action for share callbacks when no custom action is given.
     */
    public static final String BROADCAST_EVENT_SHARING = "com.obvivio.basic.ShareDetails";
    public static final String ARGS_SHARE_TYPE = "share_type";
    public static final String ARGS_FEATURE_SHARE = "feature_share";
    /**
     * Action used only by shareWithText, which attaches no analytics extras.
     */
    private static final String BROADCAST_GENERIC_SHARING = "GenericShare";

    public static void shareViewWithText(Context context, View view, String shareText, String analyticsShareType, String analyticsFeatureShare, String eventName, @Nullable String pkgName) {
        try {
            // Delegates with an empty subject.
            shareViewWithText(context, view, "", shareText, analyticsShareType, analyticsFeatureShare, eventName, pkgName);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void shareText(Context context, String shareText, @Nullable String analyticsShareType, String analyticsFeatureShare, @Nullable String pkgName, @Nullable String eventName) {
        // A null title makes the longer overload fall back to the default share subject string.
        shareText(context, shareText, null, analyticsShareType, analyticsFeatureShare, pkgName, eventName);
    }

    public static void shareWithText(Context context, String shareText) {
        String subject = context.getString(R.string.shareSubject);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.setType("text/plain");
        // NEW_TASK lets a non-activity context start the intent; CLEAR_TASK clears any existing
        // task of the started activity first.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent receivedIntent = new Intent();
        receivedIntent.setAction(BROADCAST_GENERIC_SHARING);
        // The chooser sends receivedIntent through this PendingIntent once the user picks a
        // target.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receivedIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.shareChooserTitle), pendingIntent.getIntentSender());
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(chooserIntent);
    }

    public static void shareViewWithText(Context context, View view, String subject, String shareText, String analyticsShareType, String analyticsFeatureShare, String eventName, @Nullable String pkgName) {
        try {
            // A null bitmap from getBitmap fails inside addBitmapToShareIntent, which catches it.
            // No file is attached, and the chooser still opens with the text.
            shareBitmapWithSubjectAndText(context, getBitmap(view), subject, shareText, analyticsShareType, analyticsFeatureShare, eventName, pkgName, false);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void shareViewWithText(Context context, View view, String subject, String shareText, String analyticsShareType, String analyticsFeatureShare, String eventName, @Nullable String pkgName, boolean isPng) {
        try {
            shareBitmapWithSubjectAndText(context, getBitmap(view), subject, shareText, analyticsShareType, analyticsFeatureShare, eventName, pkgName, isPng);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void shareBitmapWithSubjectAndText(Context context, Bitmap bitmap, String subject, String shareText, String analyticsShareType, String analyticsFeatureShare, String eventName, @Nullable String pkgName, boolean isPng) {
        Intent simpleIntent = new Intent(Intent.ACTION_SEND);
        simpleIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        simpleIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // When a package name is given, only that app can receive the share; empty or null leaves
        // the target open.
        if(!BaseUtils.isEmpty(pkgName)) simpleIntent.setPackage(pkgName);
        try {
            addBitmapToShareIntent(context, simpleIntent, bitmap, isPng);
            // Arguments pass on by position: analyticsShareType becomes the share_type extra,
            // analyticsFeatureShare becomes the feature_share extra, and eventName becomes the
            // broadcast action.
            createPendingIntentAndShare(context, simpleIntent, analyticsShareType, analyticsFeatureShare, eventName);
        } catch (Exception e) {
            CrashReporter.logException(e);
            ToastUtilsKt.showMessageToast(context, context.getString(StringResourceIds.shareFailedMessage), true);
        }
    }

    public static void shareText(@NonNull Context context, @Nullable String textToShare, @Nullable String shareTitle,
                                 @Nullable String analyticsShareType, @Nullable String analyticsFeatureShare,
                                 @Nullable String pkgName, @Nullable String eventName
    ) {
        Intent simpleIntent = new Intent();
        simpleIntent.setAction(Intent.ACTION_SEND);
        simpleIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        // When BaseUtils.isNotEmpty rejects the title, the default share subject string is used
        // instead.
        if (BaseUtils.isNotEmpty(shareTitle)) {
            simpleIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        } else {
            simpleIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.defaultShareSubject));
        }

        simpleIntent.setType("text/plain");
        if (!BaseUtils.isEmpty(pkgName))
            simpleIntent.setPackage(pkgName);
        simpleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        createPendingIntentAndShare(context, simpleIntent, analyticsShareType, analyticsFeatureShare, eventName);
    }

    public static void createPendingIntentAndShare(@NonNull Context context,
                                                   @NonNull Intent shareIntent, @Nullable String extraValueEventName,
                                                   @Nullable String extraValueFeatureShare, @Nullable String customReceiverActionName) {
        Intent receivedIntent = new Intent();
        // An empty or null custom action falls back to BROADCAST_EVENT_SHARING; each extra is
        // added only when its value is non-null.
        if (BaseUtils.isEmpty(customReceiverActionName))
            receivedIntent.setAction(BROADCAST_EVENT_SHARING);
        else
            receivedIntent.setAction(customReceiverActionName);
        if (extraValueEventName != null) receivedIntent.putExtra(ARGS_SHARE_TYPE, extraValueEventName);
        if (extraValueFeatureShare != null)
            receivedIntent.putExtra(ARGS_FEATURE_SHARE, extraValueFeatureShare);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receivedIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        // The chooser itself gets no NEW_TASK flag here, so callers pass a context that can start
        // activities without one, such as an Activity.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.shareChooserTitle), pendingIntent.getIntentSender()));
    }

    /**
     * Renders the view through its drawing cache. The result is null when the cache could not be
     * built, for example for a view with zero width or height.
     */
    @Nullable
    public static Bitmap getBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        Bitmap bitmap = v.getDrawingCache();
        if (bitmap != null) {
            // The bitmap is copied so the returned bitmap stays usable after the cache is released
            // when caching is turned off below.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        v.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Sets the MIME type first, then compresses the bitmap, PNG at full quality or JPEG at 80. It
     * writes the bytes to a new file in the external files directory and attaches that file's URI
     * as EXTRA_STREAM.
     */
    public static void addBitmapToShareIntent(Context context, Intent shareIntent, Bitmap bitmap, boolean isPng) {
        if (isPng) {
            shareIntent.setType("image/png");
        } else {
            shareIntent.setType("image/jpeg");
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            if (isPng) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        File file = null;
        try {
            byte[] byteArray = stream.toByteArray();
            int length = byteArray.length;

            // With no bytes, for example when compression threw, the method returns with the image
            // type set but no stream attached.
            if (length == 0) {
                return;
            }

            // The name comes from BaseImageUtils.getImageFileName. createNewFile does nothing if
            // the file already exists, and FileOutputStream then overwrites it.
            file = new File(BaseApplication.getInstance().getExternalFilesDir(null), BaseImageUtils.getImageFileName(isPng));
            file.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(file)) {
                fo.write(stream.toByteArray());
            }
            if (file != null) {
                Uri uri = BaseImageUtils.getImageUri(context, file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // setFlags replaces earlier flags on this intent with only the read-URI grant,
                // which lets the receiving app open the URI.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
