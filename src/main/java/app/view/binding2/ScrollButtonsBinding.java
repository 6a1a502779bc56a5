/*
 * Wraps scroll_buttons_binding2, a NestedScrollView holding five buttons, an image and two text
 * views, in an object whose public final fields point at those views. Callers either go through
 * inflate, which creates the layout and delegates to bind, or call bind directly on an existing
 * root. bind checks the eight ids in the order the fields are declared and stops at the first
 * missing one. It then throws a NullPointerException with that id's resource name, so a returned
 * binding has every field set.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollButtonsBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * The five buttons are plain android.widget.Button fields, found through R.id.primaryButton to
     * R.id.quinaryButton.
     */
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final Button quaternaryButton;

    @NonNull
    public final Button quinaryButton;

    /**
     * Declared as AppCompatImageView, so the view with R.id.imageView must be that class or a
     * subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Five parameters share the Button type and two share TextView. bind passes them by position,
     * so reordering them here without changing the call would compile and put views in the wrong
     * fields.
     */
    private ScrollButtonsBinding(@NonNull NestedScrollView rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton, @NonNull Button quaternaryButton, @NonNull Button quinaryButton, @NonNull AppCompatImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.quinaryButton = quinaryButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into LayoutParams when it is
     * inflated.
     */
    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value so it can go to bind;
        // attaching happens in the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.scroll_buttons_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollButtonsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.tertiaryButton;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = R.id.quaternaryButton;
            Button quaternaryButton = ViewBindings.findChildViewById(rootView, id);
            if (quaternaryButton == null) {
                break missingId;
            }

            id = R.id.quinaryButton;
            Button quinaryButton = ViewBindings.findChildViewById(rootView, id);
            if (quinaryButton == null) {
                break missingId;
            }

            // Reached only after all five buttons were found. A layout missing both the image and
            // subtitleText reports R.id.imageView, since that lookup comes first.
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The NestedScrollView cast is what lets getRoot return that type; a root of another
            // class fails with ClassCastException.
            return new ScrollButtonsBinding((NestedScrollView) rootView, primaryButton, secondaryButton,
                    tertiaryButton, quaternaryButton, quinaryButton, imageView, titleText, subtitleText);
        }
        // id still names the view whose lookup failed, so the message points at the first absent
        // id in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
