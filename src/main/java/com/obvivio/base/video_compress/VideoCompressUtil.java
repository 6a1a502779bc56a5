/*
 * Turns a content, file or document Uri into a filesystem path, returning null when none can be
 * found. Document Uris from the external-storage, downloads and media providers are handled first:
 * primary-volume ids become a path directly, while downloads and media ids rewrite the Uri, plus a
 * selection for media, for a later query. Any Uri that is left over is then resolved by scheme,
 * either by querying its DATA column through the ContentResolver or by taking the path of a file
 * Uri. The three helper checks compare the Uri authority against fixed provider names.
 */
package com.obvivio.base.video_compress;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class VideoCompressUtil {

    /**
     * Resolves a path in up to two passes: a document-provider pass that may return at once or
     * rewrite uri and selection, then a scheme pass on whatever uri remains.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Stays null unless a branch fills it; null is also the result for unknown schemes, empty
        // cursors and failed queries.
        String filePath = null;

        // Only the media-document branch sets these; every other content Uri is queried with no
        // selection, so the first row of the Uri itself is used.
        String selection = null;
        String[] selectionArgs = null;

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form "type:rest". For the primary volume, the part after
                // the colon is used as a path under external storage.
                final String[] split = docId.split(":");

                // Example: id "primary:DCIM/a.mp4" gives the external storage root plus
                // "/DCIM/a.mp4". Ids on any other volume leave filePath null and fall through to
                // the content query on the original document Uri.
                if ("primary".equalsIgnoreCase(split[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // Example: id "video:42" queries the video collection with "_id=?" and argument
                // "42". For a type other than image, video or audio, uri stays the document Uri
                // but the selection is still applied.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[] {
                        split[1]
                };
            }
        }
        // A primary-volume path needs no query, so it returns before any ContentResolver work.
        if (filePath != null) {
            return filePath;
        }

        // MediaStore (and general)
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };

            // Any exception from the query, the column lookup or the read is printed and
            // swallowed, leaving filePath null.
            try {
                Cursor cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Only the first row is read; an empty cursor leaves filePath null.
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(column_index);
                    }
                } finally {
                    // Closing in finally releases the cursor even when the column lookup throws.
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * Exact, case-sensitive match on the authority; a null authority gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
