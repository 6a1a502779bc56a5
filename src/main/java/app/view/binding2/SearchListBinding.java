/*
 * Binds the search_list_settings layout, a ConstraintLayout root holding a text field, two icons
 * and a RecyclerView, to typed fields. inflate creates the views and calls bind. bind requires
 * each of the four ids in turn and builds the binding only when all are present. The first missing
 * id ends the lookup with a NullPointerException carrying its resource name.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as EditText, so any EditText subclass found under R.id.searchInput passes the cast
     * in bind.
     */
    @NonNull
    public final EditText searchInput;

    /**
     * clearIcon and searchIcon are both ImageView and are passed by position, so swapping them in
     * the constructor call would compile but cross the two fields.
     */
    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final RecyclerView resultsList;

    private SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput, @NonNull ImageView clearIcon, @NonNull ImageView searchIcon, @NonNull RecyclerView resultsList) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.resultsList = resultsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root. When parent is not
        // null, it only supplies LayoutParams until the addView below.
        View root = inflater.inflate(R.layout.search_list_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.clearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The list is looked up last: if the text field and icons are found but the list is
            // not, the message names R.id.resultsList.
            id = R.id.resultsList;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            // The ConstraintLayout cast limits bind to roots of that class; any other root fails
            // with ClassCastException.
            return new SearchListBinding((ConstraintLayout) rootView, searchInput, clearIcon, searchIcon,
                    resultsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
