/*
 * Gathers the views of the included_search_bar layout into typed fields. Its CoordinatorLayout
 * root holds buttons, frames, an image, an image button, a scroll view, three RecyclerViews, a
 * shimmer placeholder, a toolbar, three text views, three plain views and an included layout bound
 * through MainScreenBinding. inflate creates the tree and hands its root to bind. bind searches
 * for each child by id in a fixed order and either returns a fully filled binding or throws naming
 * the first id it failed to find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class IncludedSearchBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the binding of the included layout; MainScreenBinding.bind fills its fields during this
   * class's bind.
   */
  @NonNull
  public final MainScreenBinding mainScreenInclude;

  @NonNull
  public final FrameLayout primaryFrame;

  @NonNull
  public final FrameLayout secondaryFrame;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final RecyclerView tertiaryList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  @NonNull
  public final View primaryView;

  @NonNull
  public final View secondaryView;

  @NonNull
  public final View tertiaryView;

  /**
   * The constructor is private, so instances come only from bind, and bind has found every
   * argument before calling it.
   */
  private IncludedSearchBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ConstraintLayout contentLayout, @NonNull MainScreenBinding mainScreenInclude,
      @NonNull FrameLayout primaryFrame, @NonNull FrameLayout secondaryFrame,
      @NonNull AppCompatImageView mainImage, @NonNull AppCompatImageButton imageButton,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView primaryList,
      @NonNull RecyclerView secondaryList, @NonNull RecyclerView tertiaryList,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
      @NonNull AppCompatTextView tertiaryText, @NonNull View primaryView,
      @NonNull View secondaryView, @NonNull View tertiaryView) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.mainScreenInclude = mainScreenInclude;
    this.primaryFrame = primaryFrame;
    this.secondaryFrame = secondaryFrame;
    this.mainImage = mainImage;
    this.imageButton = imageButton;
    this.scrollView = scrollView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.tertiaryList = tertiaryList;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view bind received, cast to CoordinatorLayout; every other view field lies
    // beneath it.
    return root;
  }

  @NonNull
  public static IncludedSearchBarBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that was not found.
    int id;
    // The exception below is reached only by a break out of this block; success returns from
    // inside it.
    missingId: {
      id = R.id.primaryButton;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id. Its generic result is assigned to the declared type without an explicit cast.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mainScreenInclude;
      // Looked up as a plain View, because its typed wrapper is built in the next step.
      View mainScreenIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenIncludeView == null) {
        break missingId;
      }
      // Runs before primaryFrame and the later ids are checked, so any exception it throws is what
      // the caller sees, even if those later children are also absent.
      MainScreenBinding mainScreenInclude = MainScreenBinding.bind(mainScreenIncludeView);

      id = R.id.primaryFrame;
      FrameLayout primaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (primaryFrame == null) {
        break missingId;
      }

      id = R.id.secondaryFrame;
      FrameLayout secondaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFrame == null) {
        break missingId;
      }

      id = R.id.mainImage;
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.imageButton;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.tertiaryList;
      RecyclerView tertiaryList = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.primaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      AppCompatTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.primaryView;
      View primaryView = ViewBindings.findChildViewById(rootView, id);
      if (primaryView == null) {
        break missingId;
      }

      id = R.id.secondaryView;
      View secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.tertiaryView;
      View tertiaryView = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only after every lookup has passed, so a root of
      // another type is detected last, as a ClassCastException.
      return new IncludedSearchBarBinding((CoordinatorLayout) rootView, primaryButton,
          secondaryButton, contentLayout, mainScreenInclude, primaryFrame, secondaryFrame,
          mainImage, imageButton, scrollView, primaryList, secondaryList, tertiaryList,
          shimmerLayout, toolbar, primaryText, secondaryText, tertiaryText, primaryView,
          secondaryView, tertiaryView);
    }
    // For example, if the toolbar is absent but everything before it exists, id equals
    // R.id.toolbar here. Only that name appears in the message, even if views checked after it are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludedSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params. The addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.included_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so a missing child throws
    // after the root may already sit in parent.
    return bind(root);
  }
}
