/*
 * Wraps pager_with_progress, whose ConstraintLayout root holds a non-swipeable pager, an included
 * empty-state layout, a progress bar, a second ConstraintLayout, three text views and an overlay
 * view. inflate creates the tree and passes its root to bind. bind resolves each child by id in a
 * fixed order and binds the included layout through ConstraintTextBinding. It either returns a
 * binding with every field filled or throws naming the first missing id. contentLayout is not a
 * separate child; it is the root itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.NonSwipeableViewPager;
import com.obvivio.basic.R;

public final class PagerWithProgressBinding implements ViewBinding {
  /**
   * This is the same object as contentLayout, because bind sets both from rootView.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding for the included empty-state layout, built from the view found under
   * pagerWithProgressEmptyStateInclude.
   */
  @NonNull
  public final ConstraintTextBinding emptyStateInclude;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View overlayView;

  private PagerWithProgressBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NonSwipeableViewPager pager, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintTextBinding emptyStateInclude, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout loadingLayout, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView actionText, @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.emptyStateInclude = emptyStateInclude;
    this.progressBar = progressBar;
    this.loadingLayout = loadingLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionText = actionText;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static PagerWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets inflation use the parent's layout params. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.pager_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWithProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path can report exactly which required view
    // was absent. For example, a layout lacking pagerWithProgressTitleText fails only after the
    // pager, include, progress bar and loading layout were found.
    missingId: {
      id = R.id.pagerWithProgressPager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only the
      // root's descendants. A root of another type throws ClassCastException at this point.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pagerWithProgressEmptyStateInclude;
      View emptyStateInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateInclude == null) {
        break missingId;
      }
      // The include's own bind is called as soon as its view is found, before any of the remaining
      // lookups run.
      ConstraintTextBinding binding1 = ConstraintTextBinding.bind(emptyStateInclude);

      id = R.id.pagerWithProgressProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pagerWithProgressLoadingLayout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.pagerWithProgressTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pagerWithProgressMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.pagerWithProgressActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.pagerWithProgressOverlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new PagerWithProgressBinding((ConstraintLayout) rootView, pager, contentLayout,
          binding1, progressBar, loadingLayout, titleText, messageText, actionText, overlayView);
    }
    // Reached only via break; it turns the stored numeric id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
