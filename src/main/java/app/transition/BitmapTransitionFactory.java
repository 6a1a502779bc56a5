/*
 * Bitmap version of the drawable-wrapping factory. toBitmap passes the bitmap through unchanged,
 * and the parent wraps it in a BitmapDrawable before running the supplied transition.
 */
package app.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BitmapTransitionFactory extends ResourceDrawableTransitionFactory<Bitmap> {

    public BitmapTransitionFactory(@NonNull final TransitionFactory<Drawable> transitionFactory) {
        super(transitionFactory);
    }

    @NonNull
    @Override
    protected Bitmap toBitmap(@NonNull Bitmap resource) {
        return resource;
    }
}
