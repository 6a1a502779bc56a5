/*
 * Binds the scroll_form layout: a ConstraintLayout root, also exposed as cardItem, holding a
 * scroll view, a linear container, text views, a group and an embedded section header. inflate
 * builds the tree and passes the root to bind. bind resolves the children by id and builds the
 * nested header binding partway through. It either returns the whole binding or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ScrollFormBinding implements ViewBinding {
    /**
     * Same object as cardItem; both come from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardItem;

    @NonNull
    public final Group contentGroup;

    /**
     * Nested binding whose views are resolved inside the child with id divider, not across the
     * whole tree.
     */
    @NonNull
    public final SectionHeaderBinding divider;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    private ScrollFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardItem,
            @NonNull Group contentGroup,
            @NonNull SectionHeaderBinding divider,
            @NonNull LinearLayout linearLayout,
            @NonNull ScrollView scrollView,
            @NonNull TextView subtitleTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.cardItem = cardItem;
        this.contentGroup = contentGroup;
        this.divider = divider;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root so that bind can search it, while
        // a given parent still supplies layout params. parent must be non-null if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // The root is cast up front because child lookups cannot match the root; a root of
            // another class throws ClassCastException before any child is searched.
            ConstraintLayout cardItem = (ConstraintLayout) rootView;

            id = R.id.contentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // A failure inside the header throws from SectionHeaderBinding.bind with the header
            // child's id and skips the remaining lookups here. So linearLayout, scrollView and the
            // text views are not checked when the header is incomplete.
            SectionHeaderBinding binding_divider = SectionHeaderBinding.bind(divider);

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // Here the ScrollView is a child, unlike form_scroll, where it is the root.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ScrollFormBinding((ConstraintLayout) rootView, cardItem, contentGroup,
                    binding_divider, linearLayout, scrollView, subtitleTextView, titleTextView);
        }
        // Reached only through a break, with id naming the failed lookup.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
