/*
 * Binds the two-line item layout. bind casts the root to LinearLayout, finds the title and
 * subtitle text views beneath it by id, and returns a binding that stores the root in both root
 * and container. inflate builds the tree detached, optionally attaches it, then calls bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * ViewBinding wrapper for {@code LayoutIds2.twoLineItem}.
 * <p>
 * Binds the root {@code LinearLayout} and exposes its two {@code TextView}s.
 */
public final class TwoLineItemBinding implements ViewBinding {
    @NonNull private final LinearLayout root;

    /** The root view itself. */
    @NonNull public final LinearLayout container;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    /**
     * bind passes the same LinearLayout for root and container.
     */
    private TwoLineItemBinding(@NonNull LinearLayout root,
                           @NonNull LinearLayout container,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override @NonNull public LinearLayout getRoot() { return root; }

    /** Binds the root view from {@code LayoutIds2.twoLineItem}. */
    @NonNull public static TwoLineItemBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before id is assigned or any child is searched.
        LinearLayout container = (LinearLayout) rootView;
        id = R.id.twoLineTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.twoLineSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                return new TwoLineItemBinding(container, container, titleText, subtitleText);
            }
        }
        // Reached when either lookup returns null. id then holds whichever id was tried last, for
        // example R.id.twoLineSubtitle when only the subtitle is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflates the two-line item layout from {@code LayoutIds2.twoLineItem}. */
    @NonNull public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so inflate returns the item's own root for bind.
        // addView is called on parent directly, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.two_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
