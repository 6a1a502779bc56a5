/*
 * Binds a screen layout rooted in a FrameLayout that holds an app bar, a toolbar, a progress bar,
 * a scroll view and two included layouts. The included layouts are wrapped by
 * FrameShapeableImageBinding and FrameContainerBinding5. The one-argument inflate forwards to the
 * three-argument one, which inflates R.layout.toolbar_screen6 and hands the view to bind. bind
 * looks up six ids in a fixed order, wraps the two included views as it reaches them, and throws
 * naming the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class ToolbarScreenBinding6 implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameShapeableImageBinding headerBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameContainerBinding5 emptyBinding;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarScreenBinding6(@NonNull FrameLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull FrameShapeableImageBinding headerBinding, @NonNull ProgressBar progressBar,
      @NonNull FrameContainerBinding5 emptyBinding, @NonNull ScrollView scrollContent,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.headerBinding = headerBinding;
    this.progressBar = progressBar;
    this.emptyBinding = emptyBinding;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false creates the view without parent layout parameters and skips
    // addView, which would need a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; attaching happens only through the addView below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_screen6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarScreenAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbarScreenHeader;
      // Included layouts are fetched as plain Views and handed to their own binding's bind. Only
      // their absence produces this method's message; any exception from the nested bind passes
      // straight out.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      FrameShapeableImageBinding headerBinding = FrameShapeableImageBinding.bind(headerView);

      id = R.id.toolbarScreenProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarScreenEmpty;
      // Same pattern as the header: a null view breaks with id at toolbarScreenEmpty, otherwise
      // FrameContainerBinding5 wraps it.
      View EmptyView = ViewBindings.findChildViewById(rootView, id);
      if (EmptyView == null) {
        break missingId;
      }
      FrameContainerBinding5 emptyBinding = FrameContainerBinding5.bind(EmptyView);

      id = R.id.toolbarScreenScrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbarScreenToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; another type throws ClassCastException after
      // all six lookups succeed.
      return new ToolbarScreenBinding6((FrameLayout) rootView, appBar, headerBinding, progressBar,
          emptyBinding, scrollContent, toolbar);
    }
    // e.g. a missing toolbar, the last lookup, leaves id at toolbarScreenToolbar, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
