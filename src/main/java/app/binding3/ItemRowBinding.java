/*
 * Wraps an inflated row whose root is a LinearLayout, holding typed references to its label, icon,
 * layouts, subtitle and divider, plus two nested bindings for a header and a footer subtree.
 * inflate creates the tree and hands its root to bind. bind finds each required child by ID in
 * order and wraps the header and footer views in their own binding types through those types' bind
 * methods. It throws, naming the first ID not found, when any lookup fails. container and getRoot
 * return the same root object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ItemRowBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final AppCompatTextView label;
    /**
     * Same object as root: bind passes the root for both, because the descendant-only lookup
     * cannot return the root itself.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ConstraintLayout headerLayout;
    /**
     * Built by passing the view found under headerId to AvatarHeaderBinding.bind, so its fields
     * refer to views inside that subtree.
     */
    @NonNull public final AvatarHeaderBinding headerBinding;
    @NonNull public final RecyclerListBinding9 footerBinding;
    @NonNull public final ConstraintLayout bodyLayout;
    @NonNull public final TextView subtitle;
    @NonNull public final View divider;

    private ItemRowBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView label, @NonNull LinearLayout container, @NonNull AppCompatImageView icon, @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout headerLayout, @NonNull AvatarHeaderBinding headerBinding, @NonNull RecyclerListBinding9 footerBinding, @NonNull ConstraintLayout bodyLayout, @NonNull TextView subtitle, @NonNull View divider) {
        this.root = root;
        this.label = label;
        this.container = container;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.bodyLayout = bodyLayout;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the row's root, which bind expects;
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Each ID is recorded just before its lookup, so the exception after a break reports the
        // first missing view.
        int viewId;
        missingId: {
            viewId = R.id.labelId;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, viewId);
            if (label == null) {
                break missingId;
            }

            // The cast comes after the label lookup, so a tree missing labelId reports that ID
            // even if its root is not a LinearLayout; otherwise a root of the wrong type throws
            // ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;
            viewId = R.id.iconId;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, viewId);
            if (icon == null) {
                break missingId;
            }

            viewId = R.id.contentLayoutId;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout == null) {
                break missingId;
            }

            // headerLayoutId and headerId are separate lookups; only the view under headerId is
            // wrapped in a nested binding.
            viewId = R.id.headerLayoutId;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (headerLayout == null) {
                break missingId;
            }

            viewId = R.id.headerId;
            View headerLayoutView = ViewBindings.findChildViewById(rootView, viewId);
            if (headerLayoutView == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so if it throws, footerId, bodyId and
            // the IDs after them are never checked.
            AvatarHeaderBinding headerBinding = AvatarHeaderBinding.bind(headerLayoutView);

            viewId = R.id.footerId;
            View footerLayoutView = ViewBindings.findChildViewById(rootView, viewId);
            if (footerLayoutView == null) {
                break missingId;
            }
            RecyclerListBinding9 footerBinding = RecyclerListBinding9.bind(footerLayoutView);

            viewId = R.id.bodyId;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (bodyLayout == null) {
                break missingId;
            }

            viewId = R.id.subtitleId;
            TextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
            if (subtitle == null) {
                break missingId;
            }

            viewId = R.id.dividerId;
            View divider = ViewBindings.findChildViewById(rootView, viewId);
            if (divider == null) {
                break missingId;
            }

            // Argument order matches the constructor: root fills both the root and container
            // slots, with label between them.
            return new ItemRowBinding(root, label, root /* container */, icon, contentLayout, headerLayout, headerBinding, footerBinding, bodyLayout, subtitle, divider);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
