/*
 * Binds an already inflated ConstraintLayout holding a photo image, a RecyclerView, and primary
 * and secondary texts. The class offers only bind, so the caller supplies the view. bind returns a
 * binding only when all four children are found, and otherwise reports the first one it could not
 * find.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerListBinding9 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView image;
    /**
     * Only the reference is kept; the binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView textPrimary;
    @NonNull
    public final AppCompatTextView textSecondary;

    private RecyclerListBinding9(@NonNull ConstraintLayout root,
                                 @NonNull AppCompatImageView image,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull AppCompatTextView textPrimary,
                                 @NonNull AppCompatTextView textSecondary) {
        this.root = root;
        this.image = image;
        this.recyclerView = recyclerView;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks up the photo, the recycler, the primary text, then the secondary text. Each id is
     * written to id before its lookup, so if the photo is present but resIdRecycler is not, the
     * message names resIdRecycler and the texts are never searched.
     */
    @NonNull
    public static RecyclerListBinding9 bind(@NonNull View view) {
        int id = R.id.resIdPhoto;
        AppCompatImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = R.id.resIdRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.resIdTextPrimary;
                AppCompatTextView textPrimary = ViewBindings.findChildViewById(view, id);
                if (textPrimary != null) {
                    id = R.id.resIdTextSecondary;
                    AppCompatTextView textSecondary = ViewBindings.findChildViewById(view, id);
                    if (textSecondary != null) {
                        // The root is cast to ConstraintLayout only after every child lookup has
                        // succeeded.
                        return new RecyclerListBinding9((ConstraintLayout) view, image, recyclerView, textPrimary, textSecondary);
                    }
                }
            }
        }
        // The failed id's full resource name is appended to the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
