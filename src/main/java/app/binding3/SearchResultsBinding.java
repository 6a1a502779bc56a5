/*
 * Binds a search results screen rooted in a FrameLayout. It exposes buttons, a search EditText,
 * constraint helpers, a results RecyclerView, a shimmer placeholder, dividers, text views, and
 * nested bindings for a header and a footer. Both inflate overloads create the tree from the
 * layout resource and hand it to bind, which can also be called on a tree the caller already
 * holds. bind makes twenty lookups in a fixed order and binds each nested layout as soon as its
 * host view is found. It returns the binding only if every required view exists.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class SearchResultsBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the same view passed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText searchInput;

    /**
     * Group and Guideline are ConstraintLayout helpers, yet they are found by ID like ordinary
     * views and are required just the same.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final Guideline guideline;

    /**
     * Nested binding built from the header view; its fields reach into that sub-layout rather than
     * into this root directly.
     */
    @NonNull
    public final ButtonRowBinding3 headerBinding;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView resultsRecycler;

    /**
     * Typed as plain View, so any view class with this ID satisfies the lookup and no cast can
     * fail for it.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RadioGroupLabelBinding footerBinding;

    /**
     * Receives only views that bind has checked for null; private so that no instance can exist
     * with a missing child.
     */
    private SearchResultsBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull ConstraintLayout container,
            @NonNull EditText searchInput, @NonNull Group contentGroup, @NonNull Guideline guideline,
            @NonNull ButtonRowBinding3 headerBinding, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout, @NonNull NestedScrollView scrollView,
            @NonNull RecyclerView resultsRecycler, @NonNull View firstDivider,
            @NonNull View secondDivider, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull TextView labelText, @NonNull TextView captionText,
            @NonNull RadioGroupLabelBinding footerBinding) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.searchInput = searchInput;
        this.contentGroup = contentGroup;
        this.guideline = guideline;
        this.headerBinding = headerBinding;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.scrollView = scrollView;
        this.resultsRecycler = resultsRecycler;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach; the returned root carries no
        // parent-specific layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the new root itself, which bind
        // needs; the parent, if any, still shapes the layout parameters.
        View root = inflater.inflate(R.layout.search_results, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, after
            // inflation has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsBinding bind(@NonNull View rootView) {
        int id;
        // Every break from this block skips the return and falls to the throw below, with id still
        // set to the lookup that failed.
        missingId: {
            id = R.id.resIdPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.resIdSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.resIdContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.resIdSearchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.resIdContentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.resIdGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The header is looked up as a plain View and then handed to ButtonRowBinding3.bind,
            // which produces the typed access exposed as headerBinding.
            id = R.id.resIdHeaderView;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The nested bind runs before the remaining thirteen lookups, so a failure inside it
            // is thrown before any later missing ID could be reported.
            ButtonRowBinding3 headerBinding = ButtonRowBinding3.bind(headerView);

            id = R.id.resIdLeftLayout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.resIdRightLayout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.resIdScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.resIdResultsRecycler;
            RecyclerView resultsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (resultsRecycler == null) {
                break missingId;
            }

            id = R.id.resIdFirstDivider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.resIdSecondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.resIdShimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.resIdTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resIdSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.resIdValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // This field is found under resIdResultsLabelText, not an ID that matches its own
            // name, so renaming the field alone does not change which view it binds.
            id = R.id.resIdResultsLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.resIdCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.resIdFooterView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // The footer is bound last. When both nested hosts are missing, only the header's ID
            // is reported, because its lookup comes first.
            RadioGroupLabelBinding footerBinding = RadioGroupLabelBinding.bind(footerView);

            // The root cast waits until here, so a non-FrameLayout root with all twenty children
            // present fails with ClassCastException rather than the missing-ID message.
            return new SearchResultsBinding((FrameLayout) rootView, primaryButton, secondaryButton,
                    container, searchInput, contentGroup, guideline, headerBinding, leftLayout,
                    rightLayout, scrollView, resultsRecycler, firstDivider, secondDivider,
                    shimmerLayout, titleText, subtitleText, valueText, labelText, captionText,
                    footerBinding);
        }
        // Example: if resIdShimmerLayout is absent, id still holds it at the break, and
        // getResourceName gives its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
