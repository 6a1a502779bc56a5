package com.obvivio.base.utils;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Checks on content and file URIs.
 */
public class UriUtils {

    /** True when the content behind the URI can be opened for reading. */
    public static boolean isUriAccessible(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean exists(Context context, Uri uri) {
        return isUriAccessible(context, uri);
    }
}
