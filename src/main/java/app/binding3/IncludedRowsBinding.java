/*
 * Gives typed access to a ConstraintLayout-rooted view that holds five included sub-layouts, an
 * ImageView and a TextView. Each include is wrapped in its own DonutProgressBinding. bind mixes
 * plain lookups with included ones: for each include it finds the include's root by id and passes
 * that root to DonutProgressBinding.bind. Any check of an include's own children therefore happens
 * inside that nested call, not through this method's missing-id message. There is no inflate
 * method, so callers supply an existing view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedRowsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds nested bindings rather than raw views, so an include's children are reached through
     * includedA's own fields.
     */
    @NonNull
    public final DonutProgressBinding includedA;

    @NonNull
    public final DonutProgressBinding includedB;

    @NonNull
    public final DonutProgressBinding includedC;

    @NonNull
    public final DonutProgressBinding includedD;

    @NonNull
    public final DonutProgressBinding includedE;

    @NonNull
    public final ImageView imageView;

    /**
     * The same object as the root: bind takes it from the root view itself rather than from a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView textView;

    /**
     * Parameters follow bind's lookup order, not the field order. Five of them share the
     * DonutProgressBinding type, so swapping any two in bind's call would still compile and put
     * the includes in the wrong fields.
     */
    private IncludedRowsBinding(@NonNull ConstraintLayout rootView,
            @NonNull DonutProgressBinding includedA, @NonNull ImageView imageView,
            @NonNull ConstraintLayout layout, @NonNull DonutProgressBinding includedB,
            @NonNull TextView textView, @NonNull DonutProgressBinding includedC,
            @NonNull DonutProgressBinding includedD, @NonNull DonutProgressBinding includedE) {
        this.rootView = rootView;
        this.includedA = includedA;
        this.includedB = includedB;
        this.includedC = includedC;
        this.includedD = includedD;
        this.includedE = includedE;
        this.imageView = imageView;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedRowsBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.resIdIncludedA;
            View includedA = ViewBindings.findChildViewById(view, id);
            if (includedA == null) {
                break missingId;
            }
            // The include is bound as soon as its root is found and before the next lookup, so
            // includedA's children are handled before the ImageView is even searched for.
            DonutProgressBinding binding_includedA = DonutProgressBinding.bind(includedA);

            id = R.id.resIdImageView;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            // There is no id check here. The root is cast directly, so a root that is not a
            // ConstraintLayout throws ClassCastException before includedB is searched.
            ConstraintLayout layout = (ConstraintLayout) view;

            id = R.id.resIdIncludedB;
            View includedB = ViewBindings.findChildViewById(view, id);
            if (includedB == null) {
                break missingId;
            }
            DonutProgressBinding binding_includedB = DonutProgressBinding.bind(includedB);

            id = R.id.resIdText;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.resIdIncludedC;
            View includedC = ViewBindings.findChildViewById(view, id);
            if (includedC == null) {
                break missingId;
            }
            DonutProgressBinding binding_includedC = DonutProgressBinding.bind(includedC);

            id = R.id.resIdIncludedD;
            View includedD = ViewBindings.findChildViewById(view, id);
            if (includedD == null) {
                break missingId;
            }
            DonutProgressBinding binding_includedD = DonutProgressBinding.bind(includedD);

            id = R.id.resIdIncludedE;
            View includedE = ViewBindings.findChildViewById(view, id);
            if (includedE == null) {
                break missingId;
            }
            DonutProgressBinding binding_includedE = DonutProgressBinding.bind(includedE);

            // This cast repeats the one above, so rootView and layout end up as the same object.
            return new IncludedRowsBinding((ConstraintLayout) view, binding_includedA, imageView,
                    layout, binding_includedB, textView, binding_includedC, binding_includedD,
                    binding_includedE);
        }
        // Only the five include roots and the two plain views can reach this message, and it names
        // the first of them that was absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
