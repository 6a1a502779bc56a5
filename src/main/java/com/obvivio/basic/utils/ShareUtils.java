package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.obvivio.base.utils.ShareUtils2;

/**
 * The app's sharing helpers: ShareUtils2's, plus sharing a bitmap with text, sending an SMS and
 * putting share texts together.
 */
public class ShareUtils extends ShareUtils2 {

    public static void shareBitmapWithText(Context context, Bitmap bitmap, String shareText, String analyticsShareType,
                                           String analyticsFeatureShare, String eventName, @Nullable String pkgName,
                                           boolean isPng) {
        shareBitmapWithSubjectAndText(context, bitmap, "", shareText, analyticsShareType, analyticsFeatureShare,
                eventName, pkgName, isPng);
    }

    public static void shareToSms(Context context, String phoneNumber, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", text);
        ObvivioUtils.startActivitySafely(context, intent, "");
    }

    /** Shares header, summary and link (one a line, empty parts left out) through the chooser. */
    public static void shareWithText(Context context, String header, String summary, String link) {
        shareWithText(context, getShareText(context, header, summary, link));
    }

    /** The title, then the link on the next line. */
    public static String getFormattedText(String title, String url) {
        return title + "\n" + url;
    }

    /** Header, summary and link, one a line; empty parts are left out. */
    public static String getShareText(Context context, String header, String summary, String link) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{header, summary, link}) {
            if (ObvivioUtils.isNotEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
