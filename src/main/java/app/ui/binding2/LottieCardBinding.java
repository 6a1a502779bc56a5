/*
 * Binds a card with a Lottie animation: a MaterialCardView root holding a ConstraintLayout, left
 * and right icons, the animation view, a progress bar and two Material texts. bind resolves these
 * ids in order and, once the animation view is found, casts the root to act as cardView. The first
 * absent id ends binding with an exception carrying its resource name. getRoot and cardView both
 * return the root card, and all fields are final, so a holder stays tied to one inflated tree.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class LottieCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    /**
     * The lookup result is cast to LottieAnimationView on assignment, so a view of another class
     * with this id fails with ClassCastException during bind.
     */
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;

    private LottieCardBinding(@NonNull MaterialCardView rootCard,
                              @NonNull MaterialCardView cardView,
                              @NonNull ConstraintLayout layout,
                              @NonNull AppCompatImageView leftIcon,
                              @NonNull AppCompatImageView rightIcon,
                              @NonNull LottieAnimationView animationView,
                              @NonNull ProgressBar progressBar,
                              @NonNull MaterialTextView titleText,
                              @NonNull MaterialTextView subtitleText) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.layout = layout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.animationView = animationView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static LottieCardBinding bind(@NonNull View rootView) {
        // id follows each lookup in turn: lottieLayout, leftIcon, rightIcon, animationView,
        // progressBar, lottieTitleText, then lottieSubtitleText.
        int id = R.id.lottieLayout;
        ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = R.id.leftIcon;
            AppCompatImageView left = ViewBindings.findChildViewById(rootView, id);
            if (left != null) {
                id = R.id.rightIcon;
                AppCompatImageView right = ViewBindings.findChildViewById(rootView, id);
                if (right != null) {
                    id = R.id.animationView;
                    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                    if (animationView != null) {
                        // The root cast sits between the animation lookup and the progress bar
                        // lookup, so a root that is not a MaterialCardView is only detected after
                        // the first four children were found.
                        MaterialCardView cardView = (MaterialCardView) rootView;
                        id = R.id.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.lottieTitleText;
                            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.lottieSubtitleText;
                                MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    return new LottieCardBinding((MaterialCardView) rootView, cardView,
                                            layout, left, right, animationView, progressBar,
                                            title, subtitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout without lottieSubtitleText passes every earlier check and arrives
        // here with id equal to R.id.lottieSubtitleText, which getResourceName expands for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
