/*
 * Wraps an inflated stats card whose root is a ConstraintLayout, giving typed access to two icon,
 * two label and two value views. Either inflate creates the view tree and passes its root to bind,
 * or a caller hands an existing tree straight to bind. bind looks up each child by ID in a fixed
 * order and builds the holder only when all six are found; otherwise it throws, naming the first
 * missing ID's resource. The container field and getRoot refer to the same root object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardStatsBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    /**
     * Holds the same object as root, because bind passes the root for both; the child lookup
     * searches only descendants, so it could never return the root by ID.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final ImageView iconFirst;
    @NonNull public final ImageView iconSecond;
    @NonNull public final TextView labelFirst;
    @NonNull public final TextView labelSecond;
    @NonNull public final TextView valueFirst;
    @NonNull public final TextView valueSecond;

    private CardStatsBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView valueFirst, @NonNull TextView valueSecond) {
        this.root = root;
        this.container = container;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.valueFirst = valueFirst;
        this.valueSecond = valueSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardStatsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the card's own root rather than the parent,
        // which is the view bind needs, while the parent still supplies layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.card_stats2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStatsBinding2 bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the first missing
        // view; if iconSecond is absent, the message names iconSecondId and the later IDs are
        // never tried.
        int viewId;
        // The cast comes before any lookup, so a tree whose root is not a ConstraintLayout fails
        // with ClassCastException instead of the missing-view message.
        ConstraintLayout root = (ConstraintLayout) rootView;
        missingId: {
            viewId = R.id.iconFirstId;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, viewId);
            if (iconFirst == null) {
                break missingId;
            }

            viewId = R.id.iconSecondId;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, viewId);
            if (iconSecond == null) {
                break missingId;
            }

            viewId = R.id.labelFirstId;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, viewId);
            if (labelFirst == null) {
                break missingId;
            }

            viewId = R.id.labelSecondId;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, viewId);
            if (labelSecond == null) {
                break missingId;
            }

            viewId = R.id.valueFirstId;
            TextView valueFirst = ViewBindings.findChildViewById(rootView, viewId);
            if (valueFirst == null) {
                break missingId;
            }

            viewId = R.id.valueSecondId;
            TextView valueSecond = ViewBindings.findChildViewById(rootView, viewId);
            if (valueSecond == null) {
                break missingId;
            }

            return new CardStatsBinding2(root, root /* container */, iconFirst, iconSecond, labelFirst, labelSecond, valueFirst, valueSecond);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
