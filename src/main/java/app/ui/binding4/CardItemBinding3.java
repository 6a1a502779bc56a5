/*
 * Binds a card layout whose root is a CardView by looking up nine child views by ID and wrapping
 * the included header view in a nested LottieBinding. bind checks each ID in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing ID. The resulting fields are final and set once in the private constructor.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class CardItemBinding3 implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Nested binding for an included layout, built by LottieBinding.bind on the view found under
     * R.id.header.
     */
    @NonNull
    public final LottieBinding header;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final View separatorBottom;

    @NonNull
    public final View separatorMiddle;

    @NonNull
    public final View separatorTop;

    @NonNull
    public final MaterialTextView detail;

    /**
     * Parameter order follows the bind call, not field declaration order, so a new view must be
     * added consistently in both places.
     */
    private CardItemBinding3(@NonNull CardView root, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView image, @NonNull LottieBinding header,
            @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title, @NonNull MaterialTextView detail,
            @NonNull View separatorBottom, @NonNull View separatorMiddle,
            @NonNull View separatorTop) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.header = header;
        this.subtitle = subtitle;
        this.title = title;
        this.detail = detail;
        this.separatorBottom = separatorBottom;
        this.separatorMiddle = separatorMiddle;
        this.separatorTop = separatorTop;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding3 bind(@NonNull View view) {
        @NonNull final String resourceName;
        // Updated before each lookup so the error after the labelled block reports the ID that was
        // being searched when the break happened.
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.header;
            // Fetched as a plain View because the header is an included layout whose own children
            // are bound by the nested call below.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception raised inside LottieBinding.bind
            // escapes this method uncaught and the later views are never checked.
            LottieBinding header = LottieBinding.bind(headerView);
            id = R.id.subtitle;
            MaterialTextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.detail;
            MaterialTextView detail = ViewBindings.findChildViewById(view, id);
            if (detail == null) {
                break missingId;
            }
            id = R.id.separatorBottom;
            View separatorBottom = ViewBindings.findChildViewById(view, id);
            if (separatorBottom == null) {
                break missingId;
            }
            id = R.id.separatorMiddle;
            View separatorMiddle = ViewBindings.findChildViewById(view, id);
            if (separatorMiddle == null) {
                break missingId;
            }
            id = R.id.separatorTop;
            View separatorTop = ViewBindings.findChildViewById(view, id);
            if (separatorTop == null) {
                break missingId;
            }
            // The root cast to CardView happens only after every lookup succeeds; a root of
            // another type throws ClassCastException at this point.
            return new CardItemBinding3(
                    (CardView) view,
                    container,
                    image,
                    header,
                    subtitle,
                    title,
                    detail,
                    separatorBottom,
                    separatorMiddle,
                    separatorTop);
        }
        // For example, if everything up to detail is found but separatorBottom is absent, id is
        // R.id.separatorBottom and its resource name goes into the message.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
