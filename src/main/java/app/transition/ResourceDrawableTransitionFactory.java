/*
 * Adapts a drawable transition factory to resources of type R. Each build asks the wrapped factory
 * for a drawable transition and wraps it in a new inner transition. At run time that transition
 * converts the resource with the subclass's toBitmap, wraps it in a BitmapDrawable and delegates
 * to the drawable transition.
 */
package app.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class ResourceDrawableTransitionFactory<R> implements TransitionFactory<R> {
    private final TransitionFactory<Drawable> transitionFactory;

    public ResourceDrawableTransitionFactory(TransitionFactory<Drawable> transitionFactory) {
        this.transitionFactory = transitionFactory;
    }

    @Override
    public Transition2<R> buildTransition(DataSource dataSource, boolean isFirstResource) {
        Transition2<Drawable> transition2 =
                transitionFactory.buildTransition(dataSource, isFirstResource);
        return new BitmapWrappingTransition(transition2);
    }

    /**
     * Subclasses turn their resource type into the Bitmap that gets wrapped.
     */
    protected abstract Bitmap toBitmap(R resource);

    private final class BitmapWrappingTransition implements Transition2<R> {
        private final Transition2<Drawable> drawableTransition;

        BitmapWrappingTransition(Transition2<Drawable> drawableTransition) {
            this.drawableTransition = drawableTransition;
        }

        @Override
        public boolean transition(R current, TransitionTarget adapter) {
            // Requires a non-null target view; its Resources give the BitmapDrawable the display
            // density.
            Resources resources = adapter.getView().getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, toBitmap(current));
            return drawableTransition.transition(drawable, adapter);
        }
    }
}
