/*
 * Binds the search_list3 layout, rooted at a ConstraintLayout, to its search input, clear and
 * filter buttons, action button, card, header, result list and empty-state text. inflate produces
 * the root and hands it to bind. bind checks eight child ids in order and throws naming the first
 * missing one; otherwise it casts the root and fills the private constructor, so every public
 * field of a built binding is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchListBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final ImageButton filterButton;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView emptyText;

    /**
     * Called only from bind; the two ImageButton parameters, clearButton then filterButton, are
     * adjacent and share a type, so swapping them at the call would compile and cross the fields.
     */
    private SearchListBinding3(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
            @NonNull CardView cardView,
            @NonNull EditText searchInput, @NonNull ImageButton clearButton,
            @NonNull ImageButton filterButton,
            @NonNull RelativeLayout headerLayout, @NonNull RecyclerView listView,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.filterButton = filterButton;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind casts, not
        // parent; parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.search_list3, parent, false);
        // Attaching happens here instead, which needs a non-null parent whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Each id is assigned just before its lookup, so a break leaves the failing id in place.
        // With searchClearButton missing, for example, the action button, card and input are
        // found, id stays R.id.searchClearButton, and the remaining four lookups are skipped.
        missingId: {
            id = R.id.searchActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.searchCard;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchClearButton;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.searchFilterButton;
            ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.searchHeaderLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.searchList;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.searchEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The cast comes after all eight lookups, so a root of another type throws
            // ClassCastException rather than the missing-view message.
            return new SearchListBinding3((ConstraintLayout) rootView, actionButton, cardView,
                    searchInput, clearButton,
                    filterButton, headerLayout, listView, emptyText);
        }
        // Reached only by a break; the int id is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
