/*
 * Binds a search bar whose ConstraintLayout root holds a text input, a search icon and a clear
 * icon. inflate builds the layout and defers to bind, which checks the input, then the clear icon,
 * then the search icon, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView searchIcon;

    private SearchBarBinding(
            @NonNull ConstraintLayout constraintLayout,
            @NonNull EditText searchInput,
            @NonNull ImageView clearIcon,
            @NonNull ImageView searchIcon
    ) {
        this.rootView = constraintLayout;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // A true attachToParent needs a non-null viewGroup, because addView is called on it after
        // the unattached inflate.
        View view = layoutInflater.inflate(R.layout.search_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View view) {
        // resId tracks the lookup in progress. If searchInput is found but searchClearIcon is not,
        // the message names searchClearIcon and searchIcon is never looked up.
        int resId = R.id.searchInput;
        EditText searchInput = ViewBindings.findChildViewById(view, resId);
        if (searchInput != null) {
            resId = R.id.searchClearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(view, resId);
            if (clearIcon != null) {
                resId = R.id.searchIcon;
                ImageView searchIcon = ViewBindings.findChildViewById(view, resId);
                if (searchIcon != null) {
                    // The root is cast only after all three lookups pass, so a root that is not a
                    // ConstraintLayout throws ClassCastException here.
                    return new SearchBarBinding(
                            (ConstraintLayout) view,
                            searchInput,
                            clearIcon,
                            searchIcon
                    );
                }
            }
        }
        // Only reached on a null lookup; the message names the id left in resId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
