/*
 * Maps the collapsing_list layout, whose root is a CoordinatorLayout, onto typed fields for its
 * app bar, collapsing toolbar, header image, button, check box, scroll view, list and toolbar.
 * Both inflate overloads build the tree and pass its root to bind. bind looks up nine children by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find. The
 * header child is wrapped through TitleRowBinding.bind, so callers reach it through headerBinding
 * rather than as a plain view. Apart from these final references the object keeps no state.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obvivio.basic.R;

/**
 * A toolbar with collapsing header and accompanying RecyclerView
 */
public final class CollapsingListBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to CoordinatorLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * Holds the wrapper built by TitleRowBinding.bind from the view with id collapsingHeader, not
   * the view itself.
   */
  @NonNull
  public final TitleRowBinding headerBinding;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the single call in bind, which passes the found views positionally.
   */
  private CollapsingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton actionButton, @NonNull MaterialCheckBox checkBox,
      @NonNull TitleRowBinding headerBinding, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatImageView headerImage, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.headerBinding = headerBinding;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and the caller
    // must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added by hand below, so a
    // true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.collapsing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // Each step stores the id it is about to search for before searching. After a break, id
    // therefore names the child that was absent, and none of the later steps run.
    missingId: {
      id = R.id.collapsingAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.collapsingCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.collapsingHeader;
      // The header is fetched as a plain View because only its id is checked here; the typed
      // wrapper is made from it on the next step.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs before the collapsing toolbar lookup, so the remaining lookups only
      // happen once this call has returned.
      TitleRowBinding _headerBinding = TitleRowBinding.bind(headerBinding);

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsingHeaderImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.collapsingScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.collapsingRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; a different root type fails
      // with a ClassCastException instead of the missing-view error.
      return new CollapsingListBinding((CoordinatorLayout) rootView, appBar, actionButton, checkBox,
          _headerBinding, collapsingToolbar, headerImage, scrollView, recyclerView, toolbar);
    }
    // The message carries the resource name, for example one ending in id/collapsingRecyclerView
    // when the list is absent, which is easier to trace than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
