/*
 * Builds the binding for the pager_screen layout, whose root is a CoordinatorLayout, giving typed
 * access to its buttons, FAB, scroll view, pager with circle indicator, frames, images, texts,
 * list, progress bar, guidelines, divider, view stub and a nested header binding. inflate creates
 * the root view and passes it to bind, and bind can also be called on a view inflated elsewhere.
 * bind looks up every required id in a fixed order and throws a NullPointerException naming the
 * first absent one. Only when all are found does it cast the root and call the private
 * constructor, so a constructed binding never holds a null view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvivio.basic.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class PagerScreenBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot, which the ViewBinding interface requires; unlike
     * the child fields it is never looked up by id, because it is the very view passed to bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final LinearLayout linearOne;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout linearTwo;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final LinearLayout linearThree;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final FrameLayout frameFour;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final LinearLayout linearFour;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final CirclePageIndicator pagerIndicator;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Holds a binding, not a view: bind wraps the found header view with ItemHeaderBinding.bind,
     * so callers reach the header's children through this object.
     */
    @NonNull
    public final app.ui.binding2.ItemHeaderBinding headerBinding;

    /**
     * Found like the other children at bind time; a ViewStub replaces itself in the hierarchy once
     * inflated, so bind expects the stub to still be in place when it runs.
     */
    @NonNull
    public final ViewStub viewStub;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Private and called only from bind, with thirty arguments whose order differs from the field
     * declarations. Many share a type (four FrameLayouts, four LinearLayouts, four TextViews,
     * three ImageViews, two Buttons, two Guidelines), so a swapped pair still compiles and
     * silently binds the wrong views.
     */
    private PagerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull CirclePageIndicator pagerIndicator, @NonNull NestedScrollView scrollView,
            @NonNull FloatingActionButton fab,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull app.ui.binding2.ItemHeaderBinding headerBinding,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull LinearLayout linearOne,
            @NonNull LinearLayout linearTwo, @NonNull LinearLayout linearThree,
            @NonNull LinearLayout linearFour,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour, @NonNull View dividerView, @NonNull ViewPager viewPager,
            @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.pagerIndicator = pagerIndicator;
        this.scrollView = scrollView;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.headerBinding = headerBinding;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.linearThree = linearThree;
        this.linearFour = linearFour;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.dividerView = dividerView;
        this.viewPager = viewPager;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root,
        // which bind must cast to CoordinatorLayout; with true it would return parent instead.
        // parent is still passed so the root gets layout params generated for that parent's type.
        View root = inflater.inflate(R.layout.pager_screen, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true; with attachToParent false a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Every lookup first stores its resource id in id, then breaks out of this labeled block
        // on null, so the code after the block reports exactly the id that failed. The checks run
        // in a fixed order starting with pagerPrimaryButton, so when several views are missing
        // only the earliest is named; a layout lacking both pagerFab and pagerDivider, for
        // example, reports pagerFab.
        missingId: {
            id = R.id.pagerPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.pagerSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.pagerIndicator;
            CirclePageIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = R.id.pagerScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.pagerFab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.pagerContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.pagerFrameOne;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.pagerFrameTwo;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.pagerFrameThree;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = R.id.pagerFrameFour;
            FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
            if (frameFour == null) {
                break missingId;
            }

            id = R.id.pagerGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.pagerGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            // The header is found as a plain View and converted only after the null check, so a
            // missing header is reported here under pagerHeader's id before ItemHeaderBinding.bind
            // is ever called.
            id = R.id.pagerHeader;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The nested binding is created in the middle of the lookups; any exception it throws
            // leaves this method directly, skipping the remaining lookups and the missing-id
            // report below.
            app.ui.binding2.ItemHeaderBinding header = app.ui.binding2.ItemHeaderBinding.bind(headerBinding);

            id = R.id.pagerImageOne;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.pagerImageTwo;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.pagerImageThree;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.pagerLinearOne;
            LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
            if (linearOne == null) {
                break missingId;
            }

            id = R.id.pagerLinearTwo;
            LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
            if (linearTwo == null) {
                break missingId;
            }

            id = R.id.pagerLinearThree;
            LinearLayout linearThree = ViewBindings.findChildViewById(rootView, id);
            if (linearThree == null) {
                break missingId;
            }

            id = R.id.pagerLinearFour;
            LinearLayout linearFour = ViewBindings.findChildViewById(rootView, id);
            if (linearFour == null) {
                break missingId;
            }

            id = R.id.pagerProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.pagerRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.pagerTextOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.pagerTextTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.pagerTextThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.pagerTextFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // dividerView is typed as plain View, so any view type carrying this id satisfies the
            // check.
            id = R.id.pagerDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.pagerViewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.pagerViewStub;
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // The root cast happens only after all 29 lookups succeed; a root that is not a
            // CoordinatorLayout then throws ClassCastException instead of the missing-view
            // NullPointerException.
            return new PagerScreenBinding((CoordinatorLayout) rootView, primaryButton,
                    secondaryButton, pagerIndicator,
                    scrollView, fab, contentLayout, frameOne, frameTwo, frameThree, frameFour,
                    guidelineStart, guidelineEnd,
                    header, imageOne, imageTwo, imageThree, linearOne, linearTwo, linearThree,
                    linearFour, progressBar,
                    recyclerView, textOne, textTwo, textThree, textFour, dividerView, viewPager,
                    viewStub);
        }
        // Reached only through one of the breaks above; getResourceName turns the int id into its
        // full resource name, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
