/*
 * Turns an image named by a content Uri or a File into a Bitmap plus a File, rotating by the EXIF
 * orientation when that is present. The Uri path loads the full-size bitmap and reads EXIF from a
 * content stream. Both paths end in rotateImageAndGenerateFile or a plain write, each writing
 * through ImageUtil.getOriginalImageFileFromBitmap. Failures give a null BitmapHolder, and the
 * async variants pass that to a FileGenerationReceiver as null arguments.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.android.mms.exif.ExifInterface;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.basic.rx.RxSchedulers;

import io.reactivex.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageFileGeneratorUtil
{
    /**
     * Both arguments are null when generation failed.
     */
    public interface FileGenerationReceiver
    {
        void onFileGenerated(File file, Bitmap bitmap);
    }

    /**
     * From generateFile(File) the bitmap can be null when BitmapFactory cannot decode the file.
     */
    public static class BitmapHolder
    {
        public BitmapHolder(Bitmap bitmap, File file)
        {
            this.bitmap = bitmap;
            this.file = file;
        }

        public Bitmap bitmap;
        public File file;
    }

    /**
     * A null stream, or an IOException while opening or reading EXIF, falls back to
     * generateFile(Bitmap), which writes the image unrotated. Any other Exception or an
     * OutOfMemoryError goes to CrittericismUtils.handleException and gives null.
     */
    public static BitmapHolder generateFile(Context context, Uri uri)
    {
        ExifInterface exif = new ExifInterface();
        BitmapHolder holder;

        try
        {
            Bitmap myImage = ImageLoader.getOriginalSizeBitmap(uri.toString());

            try
            {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if(in == null)
                {
                    holder = generateFile(myImage);
                }
                else
                {
                    try
                    {
                        exif.readExif(in);
                    }
                    finally
                    {
                        // Closing in finally releases the stream even when readExif throws; that
                        // IOException then takes the unrotated fallback.
                        in.close();
                    }
                    holder = rotateImageAndGenerateFile(myImage, exif);
                }
            }
            catch (IOException e)
            {
                holder = generateFile(myImage);
            }
        }
        catch (OutOfMemoryError | Exception e)
        {
            CrittericismUtils.handleException(e);
            return null;
        }

        return holder;
    }

    public static void generateFileAsync(final Context context, Uri uri, final FileGenerationReceiver fileGenerationReceiver)
    {
        // generateFile runs inside the deferred source on the io scheduler, and its possibly null
        // result is wrapped in OptionalValue to pass through the stream.
        t.a(() -> t.a(new OptionalValue<>(generateFile(context, uri))))
                .a(RxSchedulers.io())
                .a(new NullableObserverAdapter<BitmapHolder>()
                {
                    // A null holder from a failed generation reaches the receiver as a null file
                    // and a null bitmap.
                    @Override
                    public void onNullableNext(BitmapHolder holder)
                    {
                        File file = null;
                        Bitmap bitmap = null;
                        if(holder != null)
                        {
                            file = holder.file;
                            bitmap = holder.bitmap;
                        }
                        fileGenerationReceiver.onFileGenerated(file, bitmap);
                    }
                });
    }

    /**
     * When the TAG_ORIENTATION call returns non-null, the bitmap is rotated and written to a new
     * file; otherwise the caller's file is returned unchanged. FileNotFoundException is caught
     * before the broader IOException and goes to handleException, while other IO errors and
     * OutOfMemoryError go to logHandledException.
     */
    private static BitmapHolder generateFile(File file)
    {
        BitmapHolder holder;
        try
        {
            FileInputStream in = new FileInputStream(file);
            Bitmap myImage;
            try
            {
                myImage = BitmapFactory.decodeStream(in);
            }
            finally
            {
                in.close();
            }
            ExifInterface exif = new ExifInterface();

            try
            {
                // If EXIF cannot be read, the decoded bitmap and the original file are returned at
                // once.
                exif.readExif(file.getPath());
            }
            catch (IOException e)
            {
                return new BitmapHolder(myImage, file);
            }
            if(exif.c(ExifInterface.TAG_ORIENTATION) != null)
            {
                holder = rotateImageAndGenerateFile(myImage, exif);
            }
            else
            {
                holder = new BitmapHolder(myImage, file);
            }
        }
        catch (FileNotFoundException e)
        {
            CrittericismUtils.handleException(e);
            return null;
        }
        catch (IOException | OutOfMemoryError e)
        {
            CrittericismUtils.logHandledException(e);
            return null;
        }
        return holder;
    }

    /**
     * Counterpart of the Uri variant for a File, with the same null handling for the receiver.
     */
    public static void generateFileAsync(final File file, final FileGenerationReceiver generationReceiver)
    {
        t.a(() -> t.a(new OptionalValue<>(generateFile(file))))
                .a(RxSchedulers.io())
                .a(new NullableObserverAdapter<BitmapHolder>()
                {
                    @Override
                    public void onNullableNext(BitmapHolder holder)
                    {
                        File file = null;
                        Bitmap bitmap = null;
                        if(holder != null)
                        {
                            file = holder.file;
                            bitmap = holder.bitmap;
                        }

                        generationReceiver.onFileGenerated(file, bitmap);
                    }
                });
    }

    /**
     * Returns null for a null bitmap. The orientation value is turned into a rotation angle, and
     * the rotated copy, not the input, is written and returned.
     */
    private static BitmapHolder rotateImageAndGenerateFile(Bitmap myImage, ExifInterface exif)
    {
        if(myImage == null)
        {
            return null;
        }
        BitmapHolder holder;
        try
        {
            if(exif.c(ExifInterface.TAG_ORIENTATION) != null)
            {
                int mOrientation = ExifInterface.getRotationForOrientationValue(exif.d(ExifInterface.TAG_ORIENTATION).shortValue());
                Bitmap rotatedImage = rotateImage(myImage, mOrientation);
                File imageFile = ImageUtil.getOriginalImageFileFromBitmap(rotatedImage);

                return new BitmapHolder(rotatedImage, imageFile);
            }
            else
            {
                File imageFile = ImageUtil.getOriginalImageFileFromBitmap(myImage);

                holder = new BitmapHolder(myImage, imageFile);
            }
        }
        catch (IOException | OutOfMemoryError e)
        {
            CrittericismUtils.handleException(e);
            return null;
        }

        return holder;
    }

    /**
     * Writes the bitmap without rotation; a null bitmap or a write failure gives null.
     */
    private static BitmapHolder generateFile(Bitmap myImage)
    {
        if(myImage == null)
        {
            return null;
        }
        BitmapHolder holder;
        try
        {
            File imageFile = ImageUtil.getOriginalImageFileFromBitmap(myImage);
            holder = new BitmapHolder(myImage, imageFile);
        }
        catch (IOException | OutOfMemoryError e)
        {
            CrittericismUtils.handleException(e);
            return null;
        }
        return holder;
    }

    /**
     * createBitmap returns a new bitmap sized to the rotated bounds with filtering on, so a
     * 90-degree turn swaps width and height.
     */
    private static Bitmap rotateImage(Bitmap bm, float mOrientation)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(mOrientation);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
