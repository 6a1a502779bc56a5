/*
 * Gives typed access to the recycler_texts_divider layout: a ConstraintLayout root with a
 * RecyclerView, two TextViews and a plain View kept as divider. inflate builds the tree and hands
 * it to bind, which resolves the four children in a fixed order and throws for the first absent
 * id. The TextView found under resIdTextView is stored in the field named title.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerTextsDividerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class can carry the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView textView2;

    /**
     * Takes recycler, text, text2 and divider in lookup order, while the fields are declared with
     * divider first. The textView argument is stored in title. Both TextView parameters share a
     * type, so swapping them in bind would compile and mix up the two fields.
     */
    private RecyclerTextsDividerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.title = textView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTextsDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the inflated root is the return value. parent must be
        // non-null if attachToParent is true, or addView throws NullPointerException.
        final View view = inflater.inflate(R.layout.recycler_texts_divider, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerTextsDividerBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // The order is list, text, text2, divider. If only the divider is missing, three lookups
        // succeed before resIdDivider is reported.
        missingId: {
            id = R.id.resIdList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.resIdTextView;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.resIdTextView2;
            TextView textView2 = ViewBindings.findChildViewById(view, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.resIdDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout after all four lookups, and any other root type
            // throws ClassCastException.
            return new RecyclerTextsDividerBinding((ConstraintLayout) view, recyclerView, textView,
                    textView2, divider);
        }
        // The message names the id last assigned, which is the one whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
