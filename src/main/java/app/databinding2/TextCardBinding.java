/*
 * Binds a ConstraintLayout card holding an icon image and three text views: title, subtitle and
 * detail. bind casts the root first, then finds the four children by ID in that order. It throws a
 * NullPointerException naming the first one that is absent. The root object fills both the private
 * getRoot value and the public contentLayout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TextCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    private TextCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                            @NonNull ImageView iconView, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public static TextCardBinding bind(@NonNull View view) {
        // Because the cast comes first, a root of the wrong type throws ClassCastException before
        // any child is checked.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.textCardIconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.textCardTitleId;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.textCardSubtitleId;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = R.id.textCardDetailId;
                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (detailText != null) {
                        // layout is passed twice, so contentLayout and the getRoot value are the
                        // same view.
                        return new TextCardBinding(layout, layout, iconView, titleText, subtitleText, detailText);
                    }
                }
            }
        }
        // Worked case: with the icon, title and subtitle found but no detail view, id is
        // textCardDetailId, and that resource's name ends the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
