/*
 * Connects a card layout whose root is an AspectRatioCardView to typed fields for its content
 * ConstraintLayout, three image views and two text views. The static bind method is the only way
 * to build an instance. It looks the children up by resource id in a fixed order and returns a
 * binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first missing id. getRoot hands back the root card, which is also exposed as cardView.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.AspectRatioCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class AlternateAspectCardBinding implements ViewBinding {

    /**
     * Same object as cardView; returned by getRoot.
     */
    @NonNull
    private final AspectRatioCardView rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AspectRatioCardView cardView;

    @NonNull
    public final RoundedImageView roundedImage;

    /**
     * Found through R.id.imageSecondary; the view under R.id.imagePrimary is roundedImage, so the
     * numbering here starts one later than the ids.
     */
    @NonNull
    public final AppCompatImageView imageView1;

    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Found through R.id.subtitle.
     */
    @NonNull
    public final AppCompatTextView descriptionText;

    private AlternateAspectCardBinding(
            @NonNull AspectRatioCardView rootView,
            @NonNull ConstraintLayout layout,
            @NonNull AspectRatioCardView cardView,
            @NonNull RoundedImageView roundedImage,
            @NonNull AppCompatImageView imageView1,
            @NonNull AppCompatImageView imageView2,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.layout = layout;
        this.cardView = cardView;
        this.roundedImage = roundedImage;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public AspectRatioCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AlternateAspectCardBinding bind(@NonNull View rootView) {
        // viewId is updated before each lookup, so when one fails it still holds the id of the
        // view that was not found.
        int viewId = R.id.content;
        ConstraintLayout layout = ViewBindings.findChildViewById(rootView, viewId);
        if (layout != null) {
            // The root itself is cast rather than searched for, so a root of another type fails
            // with ClassCastException once the content view has been found.
            AspectRatioCardView cardView = (AspectRatioCardView) rootView;
            viewId = R.id.imagePrimary;
            RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, viewId);
            if (roundedImage != null) {
                viewId = R.id.imageSecondary;
                AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, viewId);
                if (imageView1 != null) {
                    viewId = R.id.imageTertiary;
                    AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, viewId);
                    if (imageView2 != null) {
                        viewId = R.id.title;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                        if (titleText != null) {
                            viewId = R.id.subtitle;
                            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, viewId);
                            if (descriptionText != null) {
                                return new AlternateAspectCardBinding(cardView, layout, cardView, roundedImage, imageView1, imageView2, titleText, descriptionText);
                            }
                        }
                    }
                }
            }
        }
        // Example: if imageTertiary is absent, viewId is R.id.imageTertiary here and its resource
        // name is appended to the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
