/*
 * Binds a Toolbar subtree that holds a search field, a clear button, an ImageButton with the
 * filter id, a chip row and a text view. Only bind is offered, so the caller supplies a view
 * already in a tree, and the root must be a Toolbar for the final cast. Six children are looked up
 * in order, each nested in the success of the previous one, and the first absent id is reported in
 * a NullPointerException.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class SearchToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootToolbar;
    @NonNull
    public final ConstraintLayout searchLayout;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageButton clearButton;
    /**
     * Holds the ImageButton with id resIdFilterButton; the field name and the id differ, so trace
     * this view in the layout by its id.
     */
    @NonNull
    public final ImageButton ibFaqIssuesSearch;
    @NonNull
    public final LinearLayout chipRow;
    /**
     * Holds the TextView with id resIdEmptyText.
     */
    @NonNull
    public final TextView tvTitle;

    private SearchToolbarBinding(@NonNull Toolbar rootToolbar, @NonNull ConstraintLayout searchLayout,
            @NonNull EditText searchInput, @NonNull ImageButton clearButton, @NonNull ImageButton ibFaqIssuesSearch,
            @NonNull LinearLayout chipRow, @NonNull TextView tvTitle) {
        this.rootToolbar = rootToolbar;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.ibFaqIssuesSearch = ibFaqIssuesSearch;
        this.chipRow = chipRow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootToolbar;
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        // Always the id of the most recent lookup; for example, if resIdChipRow is absent, four
        // lookups succeed and the message names resIdChipRow.
        int id;
        id = R.id.resIdSearchLayout;
        ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (searchLayout != null) {
            id = R.id.resIdSearchInput;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.resIdClearButton;
                ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (clearButton != null) {
                    id = R.id.resIdFilterButton;
                    ImageButton ibFaqIssuesSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (ibFaqIssuesSearch != null) {
                        id = R.id.resIdChipRow;
                        LinearLayout chipRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (chipRow != null) {
                            id = R.id.resIdEmptyText;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                // The root is cast only after every child is found, so a
                                // non-Toolbar root shows up as ClassCastException rather than as a
                                // missing-id error.
                                return new SearchToolbarBinding((Toolbar) rootView, searchLayout, searchInput, clearButton, ibFaqIssuesSearch, chipRow, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its fully qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
