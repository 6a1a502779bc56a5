/*
 * Single-method callback that receives an Android Bitmap, usable as a lambda target.
 */
package app.imaging;

import android.graphics.Bitmap;

public interface BitmapConsumer {
    void accept(Bitmap bitmap);
}
