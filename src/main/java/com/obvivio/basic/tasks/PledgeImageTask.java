package com.obvivio.basic.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.utils.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the pledge certificate image into its view and keeps a copy as fileName in the app's external files
 * directory (where the certificate's plain share reads it); "bitmap_image_set" is broadcast when done, loaded or not.
 */
public class PledgeImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final ImageView imageView;
    private final String imageUrl;
    private final Context context;
    private final String fileName;

    public PledgeImageTask(ImageView imageView, String imageUrl, Context context, ContentResolver contentResolver, String fileName) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.context = context.getApplicationContext();
        this.fileName = fileName;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (imageUrl == null) return null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                File file = new File(context.getExternalFilesDir(null), fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            return bitmap;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("bitmap_image_set"));
    }
}
