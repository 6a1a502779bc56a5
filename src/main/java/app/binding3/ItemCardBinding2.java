/*
 * Binds an inflated item-card view, whose root is a ConstraintLayout, to its three images, three
 * texts and a constraint Group. bind checks seven child ids in a fixed order and throws a
 * NullPointerException naming the resource of the first missing one. With all of them found, it
 * builds the binding through the private constructor. The root is stored twice, as the private
 * root returned by getRoot and as the public innerLayout field.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ItemCardBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * Only bind calls this constructor, and its argument order differs from the field order;
     * several parameters share a type, so swapping two ImageView or TextView arguments would still
     * compile but point fields at the wrong views.
     */
    private ItemCardBinding2(@NonNull ConstraintLayout rootLayout, @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull ConstraintLayout innerLayout, @NonNull Group group,
            @NonNull ImageView badgeImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.innerLayout = innerLayout;
        this.group = group;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCardBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // id is reassigned before every lookup, so after a break it holds the id that failed; with
        // several views missing, only the first in check order (left image, right image, group,
        // badge, title, subtitle, value) is reported.
        missingId: {
            id = R.id.cardLeftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.cardRightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before the group, badge and text views are looked up.
            ConstraintLayout innerLayout = (ConstraintLayout) rootView;

            id = R.id.cardGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.cardBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // innerLayout is passed for both the root and the innerLayout parameters, so getRoot()
            // and the innerLayout field return the same object.
            return new ItemCardBinding2(innerLayout, leftImage, rightImage, innerLayout, group,
                    badgeImage, titleText,
                    subtitleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
