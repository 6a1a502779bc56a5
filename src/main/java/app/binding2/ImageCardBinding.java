/*
 * Binds a FrameLayout card made of a rounded image, a title and a subtitle. bind resolves the
 * three views in a fixed order below the given root and wraps them in one holder whose fields
 * never change. The first absent view ends binding with a NullPointerException whose message holds
 * that view's resource name, so no caller sees a half-built card. getRoot hands back the
 * FrameLayout for adding to a parent.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView subtitle;

    private ImageCardBinding(
            @NonNull FrameLayout root,
            @NonNull RoundedImageView image,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView subtitle
    ) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // The order is image, title, subtitle. If the image is present but the title is missing,
        // the error names the title id, and the subtitle is never looked up.
        int viewId = R.id.imageCardImage;
        RoundedImageView image = ViewBindings.findChildViewById(rootView, viewId);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.imageCardTitle;
        MaterialTextView title = ViewBindings.findChildViewById(rootView, viewId);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.imageCardSubtitle;
        MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
        if (subtitle == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to FrameLayout only after all three lookups pass; any other root type
        // fails with a ClassCastException.
        return new ImageCardBinding((FrameLayout) rootView, image, title, subtitle);
    }
}
