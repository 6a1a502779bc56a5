/*
 * Binds a search result layout rooted in a ConstraintLayout: a search input, two LinearLayout
 * panels, a ScrollView, a title, a status text and a nested summary row. inflate builds the view
 * from R.layout.search_result and passes it to bind. bind resolves the seven children by id in
 * order, each nested in the previous null check, and turns the summary row into a
 * SummaryRowBinding before creating the binding. A missing view ends in a NullPointerException
 * naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchResultBinding implements ViewBinding {
    /**
     * Root layout: the same view passed to bind, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Typed as TextView rather than AppCompatTextView, so any TextView under R.id.statusText
     * passes the cast.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Binding for the nested summary row, built from the child view found under
     * R.id.summaryRow.
     */
    @NonNull
    public final SummaryRowBinding summaryBinding;

    private SearchResultBinding(@NonNull ConstraintLayout root, @NonNull AppCompatEditText searchInput,
            @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
            @NonNull ScrollView contentScroll, @NonNull AppCompatTextView titleText,
            @NonNull TextView statusText, @NonNull SummaryRowBinding summaryBinding) {
        this.root = root;
        this.searchInput = searchInput;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.statusText = statusText;
        this.summaryBinding = summaryBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * false is passed to the inflater, and the new root is added to parent only when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View rootView) {
        // The search input is looked up under R.id.textInput, an id that OptionsBinding also
        // uses.
        int id = R.id.textInput;
        AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (searchInput != null) {
            id = R.id.leftPanel;
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel != null) {
                id = R.id.rightPanel;
                LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (rightPanel != null) {
                    // OptionsBinding also reads its ScrollView from R.id.contentScroll; each
                    // binding searches only its own rootView, so the two lookups do not interfere.
                    id = R.id.contentScroll;
                    ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (contentScroll != null) {
                        id = R.id.resultTitle;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.statusText;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = R.id.summaryRow;
                                View summaryView = ViewBindings.findChildViewById(rootView, id);
                                if (summaryView != null) {
                                    // Built before the outer binding; a summary row lacking its
                                    // title or subtitle fails inside SummaryRowBinding.bind with
                                    // that inner id.
                                    SummaryRowBinding summaryBinding = SummaryRowBinding.bind(summaryView);
                                    return new SearchResultBinding((ConstraintLayout) rootView, searchInput, leftPanel,
                                            rightPanel, contentScroll, titleText, statusText, summaryBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the one last tried. If only R.id.resultTitle is missing, the message names it, and
        // the status and summary lookups never run.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
