/*
 * Binds a CoordinatorLayout-rooted screen to typed references for one button, two AppCompat
 * images, three plain icons, a LinearLayout and four text views. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an existing root view
 * to bind directly. bind looks up each child by id, stops at the first that is absent and throws
 * with its resource name, so a constructed instance has every field set. The root view is stored
 * twice, as the private root and as the public contentLayout field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CoordinatorScreenBinding3 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Holds the very same object as rootView, since bind passes the root for both constructor
     * arguments; changes made through either reference affect one view.
     */
    @NonNull
    public final CoordinatorLayout contentLayout;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    private CoordinatorScreenBinding3(@NonNull CoordinatorLayout rootView, @NonNull Button actionButton,
            @NonNull CoordinatorLayout contentLayout, @NonNull AppCompatImageView thumbnailImage,
            @NonNull AppCompatImageView badgeImage, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree, @NonNull LinearLayout detailLayout, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.detailLayout = detailLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent. No container layout params are applied to the root,
     * and the view is left detached for the caller to place.
     */
    @NonNull
    public static CoordinatorScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorScreenBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root rather than
        // parent. parent is still used to build the root's layout params, and attaching is done by
        // hand below when requested.
        View root = inflater.inflate(R.layout.coordinator_screen3, parent, false);
        if (attachToParent) {
            // Adding the view after inflation keeps the binding pointing at the inflated root
            // whichever attach choice the caller makes.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a CoordinatorLayout and all eleven children below to exist beneath
     * it with matching types. Otherwise it throws NullPointerException naming the first absent id,
     * or ClassCastException for a type mismatch.
     */
    @NonNull
    public static CoordinatorScreenBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view, which is reported below.
        int id;
        // id carries the last attempted lookup out of the block. For example, a layout lacking
        // only the detail layout passes the six earlier checks, and the message then names the
        // detail layout id.
        missingId: {
            id = R.id.coordinator_screen_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root is cast here, after the first lookup but before the rest, so a root of
            // another type fails with ClassCastException only once the action button has been
            // found.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = R.id.coordinator_screen_thumbnail_image;
            AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_badge_image;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_detail_layout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.coordinator_screen_text_four;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // contentLayout is passed both as the root and as the contentLayout field, so getRoot
            // and contentLayout return one view.
            return new CoordinatorScreenBinding3(contentLayout, actionButton, contentLayout, thumbnailImage,
                    badgeImage, iconOne, iconTwo, iconThree, detailLayout, textOne, textTwo, textThree,
                    textFour);
        }
        // Resolves the failed numeric id to its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
