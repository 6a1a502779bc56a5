/*
 * Binds a list screen rooted at a CoordinatorLayout, with an app bar, toolbar, title, content
 * LinearLayout, RecyclerView and progress bar, plus two included layouts. inflate builds the tree
 * from R.layout.list_screen_binding4 and hands the root to bind. bind finds each child by id,
 * wraps the two includes with AvatarBrush.bind and IncludedFooterBinding.bind, and returns a
 * binding or throws naming the first missing id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;
import includes.IncludedFooterBinding;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Result of AvatarBrush.bind on the included view with id includeSummary.
   */
  @NonNull
  public final AvatarBrush includeSummary;

  /**
   * Binding for the footer include, taken from IncludedFooterBinding.bind on the view with id
   * layoutFooter.
   */
  @NonNull
  public final IncludedFooterBinding layoutFooter;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AvatarBrush includeSummary, @NonNull IncludedFooterBinding layoutFooter,
      @NonNull LinearLayout llContent, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeSummary = includeSummary;
    this.layoutFooter = layoutFooter;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root for bind, while still letting a
    // given parent supply layout params; attaching is done below.
    View root = inflater.inflate(R.layout.list_screen_binding4, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.includeSummary;
      View includeSummary = ViewBindings.findChildViewById(rootView, id);
      if (includeSummary == null) {
        break missingId;
      }
      // Each include is bound right after it is found. An exception from the nested bind ends this
      // method before the later ids are checked.
      AvatarBrush binding_includeSummary = AvatarBrush.bind(includeSummary);

      id = R.id.layoutFooter;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      IncludedFooterBinding binding_layoutFooter = IncludedFooterBinding.bind(layoutFooter);

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CoordinatorLayout fails with
      // ClassCastException only after every child has been found.
      return new ListScreenBinding((CoordinatorLayout) rootView, appBar, binding_includeSummary,
          binding_layoutFooter, llContent, progressBar, recyclerView, toolbar, tvTitle);
    }
    // Reached only via break; turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
