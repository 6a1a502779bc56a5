/*
 * Gives typed access to a screen layout with a FrameLayout root: three buttons, two constraint
 * containers, icon and image views, a content layout, a progress bar, a scroll container and four
 * text views. Callers either inflate the layout resource, optionally under a parent, or bind an
 * existing view tree; both paths end in bind. bind resolves sixteen children one after another in
 * field order. It builds the binding only when all are present; otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressScreenBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, which meets the ViewBinding contract;
     * every public field is a descendant found by ID.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final AppCompatImageView primaryIconView;

    @NonNull
    public final AppCompatImageView secondaryIconView;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final AppCompatTextView headingText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Stores views that are already verified. The constructor is private so instances come only
     * from bind, where every argument has been checked for null.
     */
    private ProgressScreenBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout bottomContainer,
            @NonNull AppCompatImageView primaryIconView,
            @NonNull AppCompatImageView secondaryIconView, @NonNull ImageView primaryImage,
            @NonNull ImageView secondaryImage, @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar loadingProgress, @NonNull ScrollView scrollContainer,
            @NonNull AppCompatTextView headingText, @NonNull TextView bodyText,
            @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.primaryIconView = primaryIconView;
        this.secondaryIconView = secondaryIconView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.contentLayout = contentLayout;
        this.loadingProgress = loadingProgress;
        this.scrollContainer = scrollContainer;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent, so the inflated root gets no parent-derived layout parameters and
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build layout parameters
        // that match the parent's type, without adding the view yet.
        View root = inflater.inflate(R.layout.progress_screen, parent, false);
        if (attachToParent) {
            // Adding by hand keeps root pointing at the inflated layout. With attachToParent true
            // and a null parent, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressScreenBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the throw after the block can read the last
        // ID tried.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and landing on the
        // error path; a full successful pass always leaves through the return.
        missingId: {
            // Lookups run in a fixed order and stop at the first null. When several views are
            // missing, only the earliest one in this sequence is reported.
            id = R.id.resIdFirstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.resIdSecondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.resIdThirdButton;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.resIdTopContainer;
            ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.resIdBottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.resIdPrimaryIconView;
            AppCompatImageView primaryIconView = ViewBindings.findChildViewById(rootView, id);
            if (primaryIconView == null) {
                break missingId;
            }

            id = R.id.resIdSecondaryIconView;
            AppCompatImageView secondaryIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryIconView == null) {
                break missingId;
            }

            id = R.id.resIdPrimaryImage;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.resIdSecondaryImage;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.resIdContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.resIdLoadingProgress;
            // Example: if loadingProgress is missing, the ten earlier lookups succeed and the
            // break fires with id equal to R.id.resIdLoadingProgress. The remaining five lookups
            // are never attempted.
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.resIdScrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.resIdHeadingText;
            AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.resIdBodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.resIdFooterText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.resIdActionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root cast happens only here, after all sixteen children were found, so a root
            // that is not a FrameLayout fails with ClassCastException instead of the missing-ID
            // message.
            return new ProgressScreenBinding((FrameLayout) rootView, firstButton, secondButton,
                    thirdButton, topContainer, bottomContainer, primaryIconView, secondaryIconView,
                    primaryImage, secondaryImage, contentLayout, loadingProgress, scrollContainer,
                    headingText, bodyText, footerText, actionText);
        }
        // getResourceName converts the numeric ID into its package:type/entry name, so the message
        // names the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
