/*
 * Wraps an inflated FrameLayout screen holding buttons, a separator section, ConstraintLayout
 * groups and a guideline, a scroll view, a shimmer container with six placeholder views, a toolbar
 * with a title, dividers, three ViewStubs and an overlay view. Either inflate overload creates the
 * tree and forwards its root to bind. bind looks up every child by ID in a fixed order, wraps the
 * header section view in SeparatorViewsBinding, and builds the holder only if all twenty-five
 * lookups succeed. The first lookup that returns null stops the search and raises a
 * NullPointerException naming that ID's resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import com.obvivio.basic.R;

public final class ScreenShimmerBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, typed as FrameLayout.
     */
    @NonNull private final FrameLayout root;
    @NonNull public final Button button;
    @NonNull public final MaterialButton firstButton;
    @NonNull public final MaterialButton secondButton;
    /**
     * Holds the view under headerSectionId wrapped by SeparatorViewsBinding.bind, so its inner
     * views are reached through that binding's fields.
     */
    @NonNull public final SeparatorViewsBinding headerSection;
    /**
     * Group and Guideline are ConstraintLayout helper views; they are still found by ID like
     * ordinary children, and bind requires them to be present.
     */
    @NonNull public final Group contentGroup;
    @NonNull public final Group emptyGroup;
    @NonNull public final Guideline guideline;
    @NonNull public final LinearLayout buttonRow;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final View dividerTop;
    /**
     * The shimmer container; bind only finds it and does not start or stop any animation.
     */
    @NonNull public final ShimmerFrameLayout shimmerLayout;
    @NonNull public final View placeholderOne;
    @NonNull public final View placeholderTwo;
    @NonNull public final View placeholderThree;
    @NonNull public final View placeholderFour;
    @NonNull public final View placeholderFive;
    @NonNull public final View placeholderSix;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleText;
    @NonNull public final View dividerBottom;
    @NonNull public final View spacer;
    /**
     * These fields keep the stub objects themselves. Once a stub is inflated it removes itself
     * from the hierarchy, so calling bind again on the same tree would no longer find stubOneId
     * and would throw.
     */
    @NonNull public final ViewStub stubOne;
    @NonNull public final ViewStub stubTwo;

  /**
   * Looked up last, under screen_shimmer_overlay, so it is reported missing only when every other
   * view exists.
   */
  @NonNull
  public final View overlay;
    @NonNull public final ViewStub stubThree;

    /**
     * The constructor takes stubThree before overlay, and the call in bind passes them in that
     * same order.
     */
    private ScreenShimmerBinding(@NonNull FrameLayout root, @NonNull Button button, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull SeparatorViewsBinding headerSection, @NonNull Group contentGroup, @NonNull Group emptyGroup, @NonNull Guideline guideline, @NonNull LinearLayout buttonRow, @NonNull NestedScrollView scrollView, @NonNull View dividerTop, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View placeholderOne, @NonNull View placeholderTwo, @NonNull View placeholderThree, @NonNull View placeholderFour, @NonNull View placeholderFive, @NonNull View placeholderSix, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull View dividerBottom, @NonNull View spacer, @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo, @NonNull ViewStub stubThree,
      @NonNull View overlay) {
    // Each final field is assigned once from its argument; the order of these assignments has no
    // effect.
    this.overlay = overlay;
        this.root = root;
        this.button = button;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.headerSection = headerSection;
        this.contentGroup = contentGroup;
        this.emptyGroup = emptyGroup;
        this.guideline = guideline;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.dividerTop = dividerTop;
        this.shimmerLayout = shimmerLayout;
        this.placeholderOne = placeholderOne;
        this.placeholderTwo = placeholderTwo;
        this.placeholderThree = placeholderThree;
        this.placeholderFour = placeholderFour;
        this.placeholderFive = placeholderFive;
        this.placeholderSix = placeholderSix;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.dividerBottom = dividerBottom;
        this.spacer = spacer;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
        this.stubThree = stubThree;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScreenShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root, which bind needs; when attachToParent is
        // true the view is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.screen_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenShimmerBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the exception after a break names the first missing
        // one; a missing toolbarId, for example, stops the search there and leaves titleText
        // through overlay unchecked.
        int viewId;
        missingId: {
            viewId = R.id.buttonId;
            Button button = ViewBindings.findChildViewById(rootView, viewId);
            if (button == null) {
                break missingId;
            }

            viewId = R.id.firstButtonId;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, viewId);
            if (firstButton == null) {
                break missingId;
            }

            viewId = R.id.secondButtonId;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, viewId);
            if (secondButton == null) {
                break missingId;
            }

            viewId = R.id.headerSectionId;
            View headerSectionView = ViewBindings.findChildViewById(rootView, viewId);
            if (headerSectionView == null) {
                break missingId;
            }
            // SeparatorViewsBinding.bind runs before the remaining lookups, so if it throws,
            // contentGroupId and the later IDs are never checked.
            SeparatorViewsBinding headerSection = SeparatorViewsBinding.bind(headerSectionView);

            viewId = R.id.contentGroupId;
            Group contentGroup = ViewBindings.findChildViewById(rootView, viewId);
            if (contentGroup == null) {
                break missingId;
            }

            viewId = R.id.emptyGroupId;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, viewId);
            if (emptyGroup == null) {
                break missingId;
            }

            viewId = R.id.guidelineId;
            Guideline guideline = ViewBindings.findChildViewById(rootView, viewId);
            if (guideline == null) {
                break missingId;
            }

            viewId = R.id.buttonRowId;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, viewId);
            if (buttonRow == null) {
                break missingId;
            }

            viewId = R.id.scrollViewId;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
            if (scrollView == null) {
                break missingId;
            }

            viewId = R.id.dividerTopId;
            View dividerTop = ViewBindings.findChildViewById(rootView, viewId);
            if (dividerTop == null) {
                break missingId;
            }

            // The shimmer container and its six placeholders are separate lookups from the root,
            // so each placeholder is found wherever it sits among the root's descendants.
            viewId = R.id.shimmerLayoutId;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (shimmerLayout == null) {
                break missingId;
            }

            viewId = R.id.placeholderOneId;
            View placeholderOne = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderOne == null) {
                break missingId;
            }

            viewId = R.id.placeholderTwoId;
            View placeholderTwo = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderTwo == null) {
                break missingId;
            }

            viewId = R.id.placeholderThreeId;
            View placeholderThree = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderThree == null) {
                break missingId;
            }

            viewId = R.id.placeholderFourId;
            View placeholderFour = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderFour == null) {
                break missingId;
            }

            viewId = R.id.placeholderFiveId;
            View placeholderFive = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderFive == null) {
                break missingId;
            }

            viewId = R.id.placeholderSixId;
            View placeholderSix = ViewBindings.findChildViewById(rootView, viewId);
            if (placeholderSix == null) {
                break missingId;
            }

            viewId = R.id.toolbarId;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
            if (toolbar == null) {
                break missingId;
            }

            viewId = R.id.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = R.id.dividerBottomId;
            View dividerBottom = ViewBindings.findChildViewById(rootView, viewId);
            if (dividerBottom == null) {
                break missingId;
            }

            viewId = R.id.spacerId;
            View spacer = ViewBindings.findChildViewById(rootView, viewId);
            if (spacer == null) {
                break missingId;
            }

            // The stubs are found as children only while they are still uninflated.
            viewId = R.id.stubOneId;
            ViewStub stubOne = ViewBindings.findChildViewById(rootView, viewId);
            if (stubOne == null) {
                break missingId;
            }

            viewId = R.id.stubTwoId;
            ViewStub stubTwo = ViewBindings.findChildViewById(rootView, viewId);
            if (stubTwo == null) {
                break missingId;
            }

            viewId = R.id.stubThreeId;
            ViewStub stubThree = ViewBindings.findChildViewById(rootView, viewId);
            if (stubThree == null) {
                break missingId;
            }

            viewId = R.id.screen_shimmer_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, viewId);
            if (overlay == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a root of the wrong type surfaces
            // as ClassCastException only once all children have been found.
            return new ScreenShimmerBinding((FrameLayout) rootView, button, firstButton, secondButton, headerSection, contentGroup, emptyGroup, guideline, buttonRow, scrollView, dividerTop, shimmerLayout, placeholderOne, placeholderTwo, placeholderThree, placeholderFour, placeholderFive, placeholderSix, toolbar, titleText, dividerBottom, spacer, stubOne, stubTwo, stubThree, overlay);
        }
        // getResourceName turns the stored ID back into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
