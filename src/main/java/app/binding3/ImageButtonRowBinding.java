/*
 * Binds an inflated row layout with a ConstraintLayout root to typed references to its two
 * buttons, its icon, four texts and a divider. inflate creates the tree and passes its root to
 * bind. bind finds the eight children in a fixed order and throws at the first missing one. The
 * root is cast only once every child has been found, so a missing child is reported before any
 * problem with the root's type.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/**
 * ViewBinding for the image_button_row layout resource.
 */
public final class ImageButtonRowBinding implements ViewBinding {
    /**
     * Filled with the root view after all lookups have succeeded, at the point where bind builds
     * the instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * A MaterialButton, whereas closeButton is an AppCompatImageButton, so each ID must refer to a
     * view of the matching class.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Typed as plain View, so any widget with this ID is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so every instance comes from bind with all nine references present.
     */
    private ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton closeButton, @NonNull MaterialButton actionButton,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText,
            @NonNull AppCompatTextView footerText, @NonNull View divider) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonRowBinding bind(@NonNull View view) {
        // The close button is the first ID checked; if it is missing, id is still
        // R.id.image_row_close_button when the exception is built.
        int id = R.id.image_row_close_button;
        // A view of the wrong class under this ID fails on the assignment with ClassCastException
        // rather than being reported as missing.
        AppCompatImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.image_row_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = R.id.image_row_icon_view;
                AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = R.id.image_row_title_text;
                    // When several children share an ID, findChildViewById returns the match under
                    // the first child in child order.
                    AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = R.id.image_row_subtitle_text;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.image_row_caption_text;
                            AppCompatTextView captionText = ViewBindings.findChildViewById(view, id);
                            if (captionText != null) {
                                id = R.id.image_row_footer_text;
                                // Only reached once the caption was found; each later lookup
                                // depends on all the earlier ones succeeding.
                                AppCompatTextView footerText = ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    id = R.id.image_row_divider;
                                    View divider = ViewBindings.findChildViewById(view, id);
                                    if (divider != null) {
                                        // The root is cast here, at the end, so a root that is not
                                        // a ConstraintLayout throws ClassCastException only after
                                        // all eight children were found.
                                        return new ImageButtonRowBinding((ConstraintLayout) view, closeButton, actionButton, iconView, titleText, subtitleText, captionText, footerText, divider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null, for example image_row_footer_text when
        // only the footer is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attach, so the root gets no LayoutParams from its layout_
     * attributes until it is added somewhere.
     */
    @NonNull
    public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the call returns the row itself for bind; when
        // attachToParent is true, parent must be non-null.
        View view = inflater.inflate(R.layout.image_button_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
