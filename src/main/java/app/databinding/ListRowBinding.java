/*
 * Binds the list_row layout, whose ConstraintLayout root is also exposed as cardItem, to typed
 * references for its group, its linear container and two text views. inflate produces the root and
 * hands it to bind, which either returns a full binding or throws naming the first child id it
 * could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ListRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardItem;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    private ListRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardItem,
            @NonNull Group contentGroup, @NonNull LinearLayout linearLayout,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.cardItem = cardItem;
        this.contentGroup = contentGroup;
        this.linearLayout = linearLayout;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself. The manual addView
        // attaches it only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // cardItem is the root itself, cast before any lookup, because findChildViewById
            // searches only descendants and could never match the root. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            ConstraintLayout cardItem = (ConstraintLayout) rootView;

            // The search order is contentGroup, linearLayout, subtitleTextView, then
            // titleTextView; the first null stops the block.
            id = R.id.contentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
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

            return new ListRowBinding((ConstraintLayout) rootView, cardItem, contentGroup, linearLayout,
                    subtitleTextView, titleTextView);
        }
        // id holds the failed lookup, resolved to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
