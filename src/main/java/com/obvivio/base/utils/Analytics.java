package com.obvivio.base.utils;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics for the images the app loads: ImageFileLoader hands each picture's EXIF block here.
 */
public class Analytics {

    static final String EVENT_IMAGE_EXIF = "image_exif";

    /**
     * Sends the camera make, model and orientation that an image's EXIF names; tags the image
     * lacks are left out.
     */
    public static void handleExif(@NonNull ExifInterface exif) {
        Map<String, Object> params = new HashMap<>();
        putIfPresent(params, ExifInterface.TAG_MAKE, exif.getAttribute(ExifInterface.TAG_MAKE));
        putIfPresent(params, ExifInterface.TAG_MODEL, exif.getAttribute(ExifInterface.TAG_MODEL));
        params.put(ExifInterface.TAG_ORIENTATION, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
        CleverTapUtils2.sendEventWithMap(EVENT_IMAGE_EXIF, params);
    }

    /**
     * The same EXIF tags as text, one "tag: value" line each (the media picker test screen shows
     * them); tags the image lacks are left out.
     */
    @NonNull
    public static String exifInfo(@NonNull ExifInterface exif) {
        Map<String, Object> params = new java.util.LinkedHashMap<>();
        putIfPresent(params, ExifInterface.TAG_MAKE, exif.getAttribute(ExifInterface.TAG_MAKE));
        putIfPresent(params, ExifInterface.TAG_MODEL, exif.getAttribute(ExifInterface.TAG_MODEL));
        params.put(ExifInterface.TAG_ORIENTATION, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        return text.toString();
    }

    private static void putIfPresent(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
