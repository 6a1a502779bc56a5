/*
 * Binds a CardView-rooted item layout to typed fields for its content ConstraintLayout, three
 * RoundedImageViews, and title and subtitle text views. bind resolves the children by id one by
 * one and builds the binding only when all are present. The first absent id is reported through a
 * NullPointerException carrying its resource name. The root serves both as getRoot's result and as
 * the cardView field.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ItemCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final CardView cardView;

    /**
     * image1, image2 and image3 come from R.id.imagePrimary, R.id.imageSecondary and
     * R.id.imageTertiary, in that order.
     */
    @NonNull
    public final RoundedImageView image1;

    @NonNull
    public final RoundedImageView image2;

    @NonNull
    public final RoundedImageView image3;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Found through R.id.subtitle.
     */
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Private, so every instance comes from bind with all views already checked for null.
     */
    private ItemCardBinding(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout layout,
            @NonNull CardView cardView,
            @NonNull RoundedImageView image1,
            @NonNull RoundedImageView image2,
            @NonNull RoundedImageView image3,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.layout = layout;
        this.cardView = cardView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // viewId always names the lookup in progress; the error path below relies on it to report
        // which view was missing.
        int viewId = R.id.content;
        ConstraintLayout layout = ViewBindings.findChildViewById(rootView, viewId);
        if (layout != null) {
            // The root must itself be a CardView; it is cast, not searched for, and a different
            // type throws ClassCastException.
            CardView cardView = (CardView) rootView;
            viewId = R.id.imagePrimary;
            RoundedImageView image1 = ViewBindings.findChildViewById(rootView, viewId);
            if (image1 != null) {
                viewId = R.id.imageSecondary;
                RoundedImageView image2 = ViewBindings.findChildViewById(rootView, viewId);
                if (image2 != null) {
                    viewId = R.id.imageTertiary;
                    RoundedImageView image3 = ViewBindings.findChildViewById(rootView, viewId);
                    if (image3 != null) {
                        viewId = R.id.title;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                        if (titleText != null) {
                            viewId = R.id.subtitle;
                            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
                            if (subtitleText != null) {
                                return new ItemCardBinding(cardView, layout, cardView, image1, image2, image3, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Example: with content and imagePrimary present but imageSecondary absent, viewId is
        // R.id.imageSecondary and the message ends with its resource name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
