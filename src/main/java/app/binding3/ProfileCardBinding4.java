/*
 * Binds the profile_card4 layout: a CardView root around a ConstraintLayout with an avatar, name,
 * subtitle, value and caption texts, a constraint Group and a divider. inflate creates the tree
 * detached, attaches it when asked, and passes it to bind. bind looks up eight children in
 * sequence and throws, naming the first one missing. The root card can be reached both through
 * getRoot and through the public innerCard field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;

public final class ProfileCardBinding4 implements ViewBinding {
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    private final CardView rootCard;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final TextView valueText;
    /**
     * A ConstraintLayout Group, which controls the visibility of the views it references as a set
     * rather than holding them as children.
     */
    @NonNull
    public final Group group;
    /**
     * Filled with the root card in bind, so this field and rootCard refer to the same view.
     */
    @NonNull
    public final CardView innerCard;
    @NonNull
    public final View divider;

    private ProfileCardBinding4(@NonNull CardView rootCard, @NonNull ConstraintLayout contentLayout,
            @NonNull CardView innerCard, @NonNull Group group, @NonNull ShapeableImageView avatarImage,
            @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView subtitleText,
            @NonNull TextView valueText, @NonNull AppCompatTextView captionText, @NonNull View divider) {
        this.rootCard = rootCard;
        this.contentLayout = contentLayout;
        this.innerCard = innerCard;
        this.group = group;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.divider = divider;
    }

    @NonNull
    public static ProfileCardBinding4 bind(@NonNull View rootView) {
        // i follows each lookup, so the exception names the first null result; if everything is
        // present except the caption, i is R.id.profileCaptionText when the throw runs.
        int i = R.id.profileContentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (contentLayout != null) {
            // The root cast comes after contentLayout is found, so a wrong root type raises a
            // ClassCastException here instead of the missing-view exception.
            CardView rootCard = (CardView) rootView;
            i = R.id.profileGroup;
            Group group = (Group) ViewBindings.findChildViewById(rootView, i);
            if (group != null) {
                i = R.id.avatarImage;
                ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, i);
                if (avatarImage != null) {
                    i = R.id.profileNameText;
                    AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                    if (nameText != null) {
                        i = R.id.profileSubtitleText;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (subtitleText != null) {
                            i = R.id.profileValueText;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (valueText != null) {
                                i = R.id.profileCaptionText;
                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                if (captionText != null) {
                                    // DividedRowBinding uses R.id.divider too, for its top
                                    // divider; each search is limited to its own rootView, so the
                                    // two layouts do not interfere.
                                    i = R.id.divider;
                                    View divider = ViewBindings.findChildViewById(rootView, i);
                                    if (divider != null) {
                                        // rootCard fills both the root argument and the innerCard
                                        // argument.
                                        return new ProfileCardBinding4(rootCard, contentLayout, rootCard, group, avatarImage, nameText, subtitleText, valueText, captionText, divider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ProfileCardBinding4 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.profile_card4, viewGroup, false);
        // addView needs a non-null viewGroup whenever z is true.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootCard;
    }
}
