/*
 * Binds the icon_card layout, a MaterialCardView root with a title text and an icon image. inflate
 * creates the view and passes it to bind. bind looks up the title first and then the icon, and
 * returns an instance only when both exist.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class IconCardBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final AppCompatTextView titleText;

    private IconCardBinding(@NonNull MaterialCardView rootCard, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage) {
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @NonNull
    public static IconCardBinding bind(@NonNull View rootView) {
        // id holds the last ID searched, so a missing title reports cardTitleText in the exception
        // and a missing icon reports cardIconImage.
        int id = R.id.cardTitleText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.cardIconImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                // The root is cast to MaterialCardView only after both children are found, so a
                // wrong root type shows up as a ClassCastException rather than a missing-view
                // error.
                return new IconCardBinding((MaterialCardView) rootView, titleText, iconImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static IconCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params here; the addView below attaches the view when
        // z is true, which needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.icon_card, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootCard;
    }
}
