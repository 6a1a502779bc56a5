/*
 * Binds the lottie_button layout: a FrameLayout root holding a MaterialButton, an
 * AppCompatImageView, a LottieAnimationView, and a LinearLayout with two text views. inflate
 * creates the layout and passes it to bind. bind looks up the six children by id in order and
 * either constructs the binding or throws a NullPointerException naming the first one missing. The
 * constructor's parameter names differ from the field names, and values are matched by position.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class LottieButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton button;

    /**
     * Filled from the view with id lottieButtonIcon, which bind casts to AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView ivGranted;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    /**
     * Stores by position: actionButton into button, iconImage into ivGranted, lottieAnimation into
     * animation, contentLayout into detailsLayout, titleText into label and subtitleText into
     * value. Reordering the parameters without changing the call in bind would swap fields of the
     * same type, such as label and value, with no compile error.
     */
    private LottieButtonBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull AppCompatImageView iconImage,
            @NonNull LottieAnimationView lottieAnimation,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.button = actionButton;
        this.ivGranted = iconImage;
        this.animation = lottieAnimation;
        this.detailsLayout = contentLayout;
        this.label = titleText;
        this.value = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieButtonBinding bind(@NonNull View view) {
        // The lookup order is button, icon, animation, content, title, subtitle. A missing button
        // leaves id at this value and skips every later lookup.
        int id = R.id.lottieButtonAction;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            int iconImageId = R.id.lottieButtonIcon;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, iconImageId);
            if (iconImage != null) {
                int lottieAnimationId = R.id.lottieButtonAnimation;
                LottieAnimationView lottieAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, lottieAnimationId);
                if (lottieAnimation != null) {
                    int contentLayoutId = R.id.lottieButtonContent;
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, contentLayoutId);
                    if (contentLayout != null) {
                        int titleTextId = R.id.lottieButtonTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
                        if (titleText != null) {
                            int subtitleTextId = R.id.lottieButtonSubtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, subtitleTextId);
                            if (subtitleText != null) {
                                // The root is cast to FrameLayout only here, after all six
                                // children are found, so a missing child is always reported before
                                // a root of the wrong class.
                                return new LottieButtonBinding(
                                        (FrameLayout) view, actionButton,
                                        iconImage, lottieAnimation,
                                        contentLayout, titleText, subtitleText);
                            }
                            // Reached when only the subtitle is absent. id then names
                            // lottieButtonSubtitle in the exception.
                            id = subtitleTextId;
                        } else {
                            id = titleTextId;
                        }
                    } else {
                        id = contentLayoutId;
                    }
                } else {
                    id = lottieAnimationId;
                }
            } else {
                id = iconImageId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LottieButtonBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup viewGroup,
                                              boolean attachToParent) {
        // attachToRoot is false, so viewGroup supplies layout parameters only. The view is added
        // below only when attachToParent is true, and bind runs in both cases.
        View inflate = layoutInflater.inflate(R.layout.lottie_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
