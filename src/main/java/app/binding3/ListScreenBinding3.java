/*
 * Binds the list screen layout, whose root is a CoordinatorLayout, to sixteen child views found by
 * id plus the root itself. inflate delegates to inflateWithParent with no parent.
 * inflateWithParent inflates the layout detached, optionally adds it to a parent and then calls
 * bind. bind walks a fixed nested chain of lookups, and three of the found views are include roots
 * handed to LinearButtonsBinding, LottieFlipperLayoutBinding and TruncatedTextRowBinding. The
 * finished object keeps only final references, and stores the root twice: as the private root
 * behind getRoot and as the public coordinator field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.BlurLayout;
import com.obvivio.basic.R;

/**
 * ViewBinding wrapper for {@code LayoutIds2.listScreen}.
 * <p>
 * Call {@link #inflate(LayoutInflater)} to create the binding, then access its
 * strongly typed properties.
 */
public final class ListScreenBinding3 implements ViewBinding {
  /**
   * The same object as coordinator; getRoot exposes it for the ViewBinding interface.
   */
  @NonNull private final CoordinatorLayout root;

  @NonNull public final BlurLayout blurPanel;
  @NonNull public final Button primaryButton;
  @NonNull public final Button secondaryButton;
  /** The coordinator root itself. */
  @NonNull public final CoordinatorLayout coordinator;
  @NonNull public final FrameLayout contentFrame;
  /**
   * A nested binding built from the include's root view during bind, so the include's own children
   * are reached through it rather than through this class.
   */
  @NonNull public final LinearButtonsBinding headerInclude;
  @NonNull public final LinearLayout firstList;
  @NonNull public final LinearLayout secondList;
  @NonNull public final LottieFlipperLayoutBinding footerInclude;
  @NonNull public final LinearLayout thirdList;
  @NonNull public final TruncatedTextRowBinding emptyInclude;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final View dividerView;
  @NonNull public final View bottomView;

  /**
   * Receives the root twice, first as root and again as coordinator; bind passes the same cast
   * view for both.
   */
  private ListScreenBinding3(@NonNull CoordinatorLayout root,
                            @NonNull BlurLayout blurPanel,
                            @NonNull Button primaryButton,
                            @NonNull Button secondaryButton,
                            @NonNull CoordinatorLayout coordinator,
                            @NonNull FrameLayout contentFrame,
                            @NonNull LinearButtonsBinding headerInclude,
                            @NonNull LinearLayout firstList,
                            @NonNull LinearLayout secondList,
                            @NonNull LottieFlipperLayoutBinding footerInclude,
                            @NonNull LinearLayout thirdList,
                            @NonNull TruncatedTextRowBinding emptyInclude,
                            @NonNull RecyclerView recyclerView,
                            @NonNull Toolbar toolbar,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText,
                            @NonNull View dividerView,
                            @NonNull View bottomView) {
        this.root = root;
        this.blurPanel = blurPanel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.coordinator = coordinator;
        this.contentFrame = contentFrame;
        this.headerInclude = headerInclude;
        this.firstList = firstList;
        this.secondList = secondList;
        this.footerInclude = footerInclude;
        this.thirdList = thirdList;
        this.emptyInclude = emptyInclude;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull public static ListScreenBinding3 bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, when a check fails, it identifies the absent view
        // for the exception at the end of bind.
        int id;
        id = R.id.listScreenBlurPanel;
        BlurLayout blurPanel = ViewBindings.findChildViewById(rootView, id);
        // The lookups are nested, so checking stops at the first null and later views are never
        // searched. This order decides which id is reported when several views are absent.
        if (blurPanel != null) {
            id = R.id.listScreenPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.listScreenSecondaryButton;
                Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    // The root is cast here rather than looked up, because findChildViewById
                    // searches only the root's descendants. The cast comes after the three panel
                    // and button lookups, so a root of another type fails with ClassCastException
                    // only once those three are found, and before the content frame is searched.
                    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

                    id = R.id.listScreenContentFrame;
                    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
                    if (contentFrame != null) {
                        id = R.id.listScreenHeaderInclude;
                        // The include is found as a plain View and converted by
                        // LinearButtonsBinding.bind. The nested binding is created even though a
                        // later lookup may still fail, in which case it is discarded with the
                        // exception.
                        View _headerInclude = ViewBindings.findChildViewById(rootView, id);
                        if (_headerInclude != null) {
                            LinearButtonsBinding headerInclude = LinearButtonsBinding.bind(_headerInclude);

                            id = R.id.listScreenFirstList;
                            LinearLayout firstList = ViewBindings.findChildViewById(rootView, id);
                            if (firstList != null) {
                                id = R.id.listScreenSecondList;
                                LinearLayout secondList = ViewBindings.findChildViewById(rootView, id);
                                if (secondList != null) {
                                    id = R.id.listScreenFooterInclude;
                                    View _footerInclude = ViewBindings.findChildViewById(rootView, id);
                                    if (_footerInclude != null) {
                                        // Same pattern as the header include: the found footer
                                        // root is converted by its own binding class before the
                                        // next lookup.
                                        LottieFlipperLayoutBinding footerInclude = LottieFlipperLayoutBinding.bind(_footerInclude);

                                        id = R.id.listScreenThirdList;
                                        LinearLayout thirdList = ViewBindings.findChildViewById(rootView, id);
                                        if (thirdList != null) {
                                            id = R.id.listScreenEmptyInclude;
                                            View _emptyInclude = ViewBindings.findChildViewById(rootView, id);
                                            if (_emptyInclude != null) {
                                                // The empty include is wrapped the same way, so a
                                                // TruncatedTextRowBinding exists before the
                                                // remaining seven lookups run.
                                                TruncatedTextRowBinding emptyInclude = TruncatedTextRowBinding.bind(_emptyInclude);

                                                id = R.id.listScreenRecyclerView;
                                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerView != null) {
                                                    id = R.id.listScreenToolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.listScreenTitle;
                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            id = R.id.listScreenSubtitle;
                                                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                            if (subtitleText != null) {
                                                                id = R.id.listScreenDivider;
                                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                if (dividerView != null) {
                                                                    id = R.id.listScreenBottomView;
                                                                    View bottomView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomView != null) {
                                                                        // coordinator is passed twice, to fill both root and
                                                                        // the coordinator field. The arguments must follow
                                                                        // the constructor's parameter order. Several share a
                                                                        // type, such as the two Buttons, the three
                                                                        // LinearLayouts and the two TextViews, so swapping
                                                                        // them would still compile.
                                                                        return new ListScreenBinding3(coordinator, blurPanel, primaryButton, secondaryButton,
                                                                                coordinator, contentFrame, headerInclude, firstList, secondList,
                                                                                footerInclude, thirdList, emptyInclude, recyclerView, toolbar, titleText,
                                                                                subtitleText, dividerView, bottomView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if every view is present except the toolbar, id holds
        // R.id.listScreenToolbar when control falls out of the chain, and getResourceName turns it
        // into a package:id/name string appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root is inflated detached, with no parent to build
     * LayoutParams from its layout attributes.
     */
    @NonNull public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding3 inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself for bind.
        // When a parent is given, it still supplies LayoutParams.
        View rootView = inflater.inflate(R.layout.list_screen3, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly; the view is attached before bind runs.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
