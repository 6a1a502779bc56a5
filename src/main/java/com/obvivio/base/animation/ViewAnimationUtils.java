package com.obvivio.base.animation;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.View;

/**
 * Utility class wrapping android.view.ViewAnimationUtils circular reveals.
 */
public final class ViewAnimationUtils {

    /**
     * Creates a circular reveal animation for the given view, using a software layer
     * while the reveal runs.
     *
     * <b>Important Notes </b>
     * The parent of the view to be revealed must implement {@link RevealViewGroup}.
     *
     * @param view The view that will be revealed/hidden.
     * @param centerX The x location of the center of the reveal animation.
     * @param centerY The y location of the center of the reveal animation.
     * @param startRadius The starting radius of the reveal animation.
     * @param endRadius The ending radius of the reveal animation.
     * @return {@link android.animation.Animator} object representing the reveal
     *         animation request.
     * @see android.view.ViewAnimationUtils#createCircularReveal(View, int, int, float, float)
     */
    public static Animator createRevealAnimation(View view, int centerX,
            int centerY, float startRadius, float endRadius) {
        // Defaults the layer type to software. The layer type is only acted on in the manager
        // path, never in the platform path.
        return createRevealAnimationForLayer(view, centerX, centerY, startRadius, endRadius,
                View.LAYER_TYPE_SOFTWARE);
    }

    /**
     * Same as {@link ViewAnimationUtils#createRevealAnimation(View, int, int, float,
     * float)}, but allows for specifying the layer type to be assigned for the view
     * this reveal is being performed on.
     * @param view The view that will be revealed/hidden.
     * @param centerX The x location of the center of the reveal animation.
     * @param centerY The y location of the center of the reveal animation.
     * @param startRadius The starting radius of the reveal animation.
     * @param endRadius The ending radius of the reveal animation.
     * @param layerType The layer type to assign the view during the reveal operation.
     * @return {@link android.animation.Animator} object representing the reveal
     *         animation request.
     * @throws IllegalArgumentException if the view's parent is not a {@link RevealViewGroup}.
     * @see android.view.ViewAnimationUtils#createCircularReveal(View, int, int, float, float)
     */
    @SuppressLint("NewApi")
    public static Animator createRevealAnimationForLayer(final View view, final int centerX,
            final int centerY, final float startRadius, final float endRadius,
            int layerType) {
        // A detached view has a null parent, which also fails this check. It therefore throws here
        // instead of failing on the cast below.
        if (!(view.getParent() instanceof RevealViewGroup)) {
            throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
        }
        final RevealViewGroup parent = ((RevealViewGroup) view.getParent());
        final ViewRevealManager viewRevealManager = parent.getViewRevealManager();
        // The manager does not override the platform reveal, so use it directly
        if (!viewRevealManager.overridesNativeReveal()) {
            // Returns before the layer handling below, so layerType is ignored on this path. The
            // platform method exists from API 21, and the NewApi lint check is suppressed for this
            // whole method.
            return android.view.ViewAnimationUtils.createCircularReveal(view, centerX,
                    centerY, startRadius, endRadius);
        }
        // The animator and the layer listener share one request instance, so both refer to the
        // same view and reveal geometry.
        ViewRevealManager.RevealRequest revealRequest = new ViewRevealManager.RevealRequest(view,
                centerX, centerY, startRadius, endRadius);
        Animator revealAnimator = viewRevealManager.createAnimator(
                revealRequest);
        // Only change the layer type if it differs from the current one
        if (layerType != view.getLayerType()) {
            // Attached only when the layer types differ. Otherwise the animator is returned with
            // no listener added by this method.
            revealAnimator.addListener(new ViewRevealManager.RevealLayerListener(revealRequest, layerType));
        }
        return revealAnimator;
    }
}
