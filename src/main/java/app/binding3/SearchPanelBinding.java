/*
 * Binds a LinearLayout-rooted layout, either given by the caller or inflated from
 * R.layout.search_panel, keeping three descendant views plus a TwoButtonBinding2 built from an
 * included view. inflate always ends in bind, which checks the four ids in order and throws naming
 * the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding whose required child views are looked up by id when bound.
 */
public final class SearchPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TwoButtonBinding2 includedPanel;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private SearchPanelBinding(@NonNull LinearLayout rootLayout, @NonNull TwoButtonBinding2 includedPanel,
            @NonNull EditText searchInput, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.includedPanel = includedPanel;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SearchPanelBinding bind(@NonNull View view) {
        // id is set before each lookup, so the throw below names whichever of the four failed
        // first.
        int id = R.id.resIdIncludedPanel;
        View includedPanelView = ViewBindings.findChildViewById(view, id);
        if (includedPanelView != null) {
            // Built before searchInput is looked up, so an exception from TwoButtonBinding2.bind
            // escapes ahead of the remaining checks.
            TwoButtonBinding2 includedPanel = TwoButtonBinding2.bind(includedPanelView);
            id = R.id.resIdSearchInput;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.resIdSearchTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.resIdSearchSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // view is cast to LinearLayout only after all four lookups succeed.
                        return new SearchPanelBinding((LinearLayout) view, includedPanel, searchInput, titleText, subtitleText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params for parent
        // without adding the view.
        View view = inflater.inflate(R.layout.search_panel, parent, false);
        // parent must be non-null when attachToParent is true. The view is added before bind, so a
        // bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
