/*
 * Binds an empty-state layout rooted in a RelativeLayout, made of a title, a row holding an icon,
 * a LottieAnimationView and a caption. bind resolves these five children by id in order, nesting
 * each step in the previous null check. It constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

public final class LottieEmptyStateBinding implements ViewBinding {
    @NonNull private final RelativeLayout root;

    @NonNull
    public final TextView titleText;

    /**
     * Set to the root layout itself by bind, so container and getRoot() are the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * bind looks up the icon from rootView, not from this row, so the icon is found wherever it
     * sits under the root.
     */
    @NonNull
    public final LinearLayout iconRow;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final AppCompatTextView captionText;

    private LottieEmptyStateBinding(@NonNull RelativeLayout root, @NonNull TextView titleText,
            @NonNull RelativeLayout container, @NonNull LinearLayout iconRow,
            @NonNull ImageView icon, @NonNull LottieAnimationView animation,
            @NonNull AppCompatTextView captionText) {
        this.root = root;
        this.titleText = titleText;
        this.container = container;
        this.iconRow = iconRow;
        this.icon = icon;
        this.animation = animation;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * rootView must be an already inflated layout with a RelativeLayout root; the cast to
     * RelativeLayout runs after the title lookup succeeds.
     */
    @NonNull
    public static LottieEmptyStateBinding bind(@NonNull View rootView) {
        int id = R.id.emptyTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.emptyIconRow;
            LinearLayout iconRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconRow != null) {
                id = R.id.emptyIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.emptyAnimation;
                    // This needs a LottieAnimationView under R.id.emptyAnimation, otherwise the
                    // cast fails.
                    LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                    if (animation != null) {
                        id = R.id.emptyCaption;
                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            return new LottieEmptyStateBinding(rootLayout, titleText, rootLayout, iconRow, icon,
                                    animation, captionText);
                        }
                    }
                }
            }
        }
        // id holds the last id tried; if, say, the animation is missing, the message names
        // R.id.emptyAnimation.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
