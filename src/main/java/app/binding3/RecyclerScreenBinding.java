/*
 * Collects the views of a list screen layout: two recycler views, a no-results text, frame
 * containers and two included sub-layouts, each bound through its own binding class. inflate
 * creates the layout and defers to bind, which resolves seven ids in a fixed order and fails on
 * the first absent one with a NullPointerException carrying that id's resource name. The returned
 * object only holds references, so the views stay owned by their hierarchy.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeEmptyBinding viewEmpty;

  @NonNull
  public final TextView viewNoResults;

  /**
   * Holds the RecyclerView found under the recycler_screen_user_issues id.
   */
  @NonNull
  public final RecyclerView rvUserIssue;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the binding built from the view under the recycler_screen_empty_include id, bound as a
   * SearchToolbarBinding.
   */
  @NonNull
  public final SearchToolbarBinding emptyInclude;

  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull IncludeEmptyBinding viewEmpty, @NonNull TextView viewNoResults,
      @NonNull RecyclerView rvUserIssue,
      @NonNull FrameLayout frameContainer,
      @NonNull SearchToolbarBinding emptyInclude) {
    // Assignment order here differs from parameter order; each field is final and set exactly
    // once, so the order has no effect.
    this.rvUserIssue = rvUserIssue;
    this.frameContainer = frameContainer;
    this.emptyInclude = emptyInclude;
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.viewEmpty = viewEmpty;
    this.viewNoResults = viewNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not parent, is returned and bound; if attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // Binding the include here means a failure inside IncludeEmptyBinding.bind surfaces before
      // the remaining ids are checked.
      IncludeEmptyBinding binding_viewEmpty = IncludeEmptyBinding.bind(viewEmpty);

      id = com.obvivio.basic.R.id.viewNoResults;
      TextView viewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (viewNoResults == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recycler_screen_user_issues;
      RecyclerView rvUserIssue = ViewBindings.findChildViewById(rootView, id);
      if (rvUserIssue == null) {
        break missingId;
      }

      // The frameContainer field is filled from the fragmentContainer id.
      id = com.obvivio.basic.R.id.fragmentContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recycler_screen_empty_include;
      View emptyIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIncludeView == null) {
        break missingId;
      }
      SearchToolbarBinding emptyInclude = SearchToolbarBinding.bind(emptyIncludeView);

      // Every lookup succeeded; the root cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, container, recyclerView,
          binding_viewEmpty, viewNoResults, rvUserIssue, frameContainer, emptyInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
