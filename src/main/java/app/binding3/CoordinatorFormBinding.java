/*
 * Wraps the views of the coordinator_form layout in one object: an action button, a back button, a
 * header image, a title and a subtitle, plus the coordinator root itself. Inflation passes the new
 * root to bind. bind finds each child by id, stops at the first one that is absent, and reports
 * that id in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorFormBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button actionButton;
    /**
     * This field holds the same CoordinatorLayout instance as rootView. bind takes it from the
     * root rather than looking it up by id.
     */
    @NonNull
    public final CoordinatorLayout coordinatorlayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameter names differ from the fields they fill: button sets actionButton, leftIcon sets
     * backButton, headerImage sets image, heading sets titleText and subHeading sets subtitleText.
     */
    private CoordinatorFormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
                         @NonNull CoordinatorLayout coordinatorlayout, @NonNull ImageButton leftIcon,
                         @NonNull ImageView headerImage, @NonNull TextView heading,
                         @NonNull TextView subHeading) {
        this.rootView = rootView;
        this.actionButton = button;
        this.coordinatorlayout = coordinatorlayout;
        this.backButton = leftIcon;
        this.image = headerImage;
        this.titleText = heading;
        this.subtitleText = subHeading;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The root takes layout params from parent but is added to it only below, so parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coordinator_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorFormBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.coordinatorFormButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds R.id.coordinatorFormButton. If the root is
            // not a CoordinatorLayout, the cast throws ClassCastException before any of the later
            // lookups run.
            CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

            id = R.id.leftIcon;
            ImageButton leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            // heading and subHeading have the same type. Swapping their ids or their constructor
            // arguments would still compile and would silently exchange titleText and
            // subtitleText.
            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.subHeading;
            TextView subHeading = ViewBindings.findChildViewById(rootView, id);
            if (subHeading == null) {
                break missingId;
            }

            return new CoordinatorFormBinding((CoordinatorLayout) rootView, button,
                    coordinatorlayout, leftIcon, headerImage, heading, subHeading);
        }
        // The id is turned into its package:type/entry resource name so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
