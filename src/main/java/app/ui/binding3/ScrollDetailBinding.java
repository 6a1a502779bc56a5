/*
 * Binds a detail screen with a ConstraintLayout root to typed references, including a nested
 * StatsRowBinding for an included row. inflate inflates unattached, attaches by hand if asked and
 * calls bind. bind finds each child in a fixed order by an ID taken from ViewIdRegistry, building
 * the nested binding from its included root along the way. It throws naming the first ID it cannot
 * find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding4.StatsRowBinding;
import app.ui.resource.ViewIdRegistry;
import com.obvivio.basic.R;

public final class ScrollDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Holds a binding object, not a View; bind builds it from the root view of the included row.
     */
    @NonNull
    public final StatsRowBinding includedBinding;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final ScrollView scrollView;

    private ScrollDetailBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ImageView headerImage,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatImageView iconImage,
        @NonNull AppCompatTextView captionText,
        @NonNull StatsRowBinding includedBinding,
        @NonNull ProgressBar progressBar,
        @NonNull AppCompatButton submitButton,
        @NonNull ScrollView scrollView
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.includedBinding = includedBinding;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the result stays detached until the
        // caller adds its root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind receives the inflated root, not the parent, and can cast
        // it to ConstraintLayout.
        View root = inflater.inflate(R.layout.scrollDetailLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // Field names differ from the registry names used as IDs: headerLayout is found by
            // contentLayout, headerImage by coverImage and titleText by detailTitleText. Errors
            // therefore name the registry entry.
            id = ViewIdRegistry.contentLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIdRegistry.coverImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ViewIdRegistry.detailTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIdRegistry.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIdRegistry.captionText;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIdRegistry.statsRow;
            // Only the root of the included row is checked here. The view found is then handed to
            // StatsRowBinding.bind, and only the returned binding is kept.
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // This call sits between lookups, so anything it throws surfaces before progressBar,
            // submitButton and scrollView are checked.
            StatsRowBinding includedBinding_binding = StatsRowBinding.bind(includedBinding);

            id = ViewIdRegistry.loadingSpinner;
            // The field is named progressBar, but the ID it is found by is loadingSpinner.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIdRegistry.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIdRegistry.scrollView;
            // Here the ScrollView is a descendant of the root, so it is found by lookup like any
            // other child rather than taken from the root.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw included View, in the includedBinding slot.
            return new ScrollDetailBinding((ConstraintLayout) rootView, headerLayout, headerImage,
                titleText, iconImage, captionText, includedBinding_binding, progressBar, submitButton,
                scrollView);
        }
        // id holds the ID set just before the failed lookup, which may be the included row's root
        // but none of that row's own children.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
