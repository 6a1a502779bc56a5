package com.obvivio.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import java.util.Locale;

/**
 * Text helpers: HTML markup to styled text, and capitalising a string.
 */
public class HtmlUtils {

    /**
     * The styled text of html (legacy mode, as Html.fromHtml did); null gives empty text.
     */
    public static CharSequence fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @NonNull
    public static Spanned getSpanned(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * text with its first letter in upper case; null and empty text are returned as they are.
     */
    public static String stringCapitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
