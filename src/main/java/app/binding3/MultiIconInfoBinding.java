/*
 * Binds the multi_icon_info layout, a LinearLayout root, into nine typed child views: a title, a
 * status ConstraintLayout, three ImageViews, an AppCompatImageView badge and three text views.
 * bind checks them one by one in declaration order, nesting each lookup in the success of the
 * previous one, so the constructor runs only when all nine exist. When one is missing, the id
 * variable still holds its id and the method throws a NullPointerException carrying that resource
 * name. inflate creates the tree and delegates to bind, so both paths apply the same checks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class MultiIconInfoBinding implements ViewBinding {
    /**
     * Root of the tree; it is not one of the looked-up children and is reached only through
     * getRoot().
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout statusLayout;
    /**
     * The three icons are found by separate ids, resIdMultiIconOne through resIdMultiIconThree,
     * and are independent views of the same type.
     */
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    /**
     * Declared as AppCompatImageView, so the view at resIdMultiBadge must be of that type or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView captionText;

    private MultiIconInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
            @NonNull ConstraintLayout statusLayout, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree, @NonNull AppCompatImageView badgeIcon, @NonNull TextView labelText,
            @NonNull TextView valueText, @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.statusLayout = statusLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.badgeIcon = badgeIcon;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without attaching so that the parent only provides layout params; when
     * attachToParent is true the root is then added, which needs a non-null parent.
     */
    @NonNull
    public static MultiIconInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multi_icon_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiIconInfoBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, it identifies the missing view; for
        // example, a layout lacking resIdMultiLabel passes six lookups and reports
        // resIdMultiLabel.
        int id;
        id = R.id.resIdMultiTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.resIdMultiStatus;
            ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusLayout != null) {
                id = R.id.resIdMultiIconOne;
                ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconOne != null) {
                    id = R.id.resIdMultiIconTwo;
                    ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconTwo != null) {
                        id = R.id.resIdMultiIconThree;
                        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconThree != null) {
                            id = R.id.resIdMultiBadge;
                            AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeIcon != null) {
                                id = R.id.resIdMultiLabel;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = R.id.resIdMultiValue;
                                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = R.id.resIdMultiCaption;
                                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            return new MultiIconInfoBinding((LinearLayout) rootView, titleText, statusLayout, iconOne, iconTwo, iconThree, badgeIcon, labelText, valueText, captionText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup; the message is the fixed prefix followed by the fully
        // qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
