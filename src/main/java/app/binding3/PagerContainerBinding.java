/*
 * Inflates or binds the pager container layout. The root FrameLayout doubles as the content frame,
 * an included loading overlay is wrapped in a ButtonProgressBinding, and the view pager is looked
 * up by id. bind checks the two ids in order and throws a NullPointerException naming the first
 * one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.NonSwipeableViewPager;

public final class PagerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ButtonProgressBinding loadingOverlay;

  @NonNull
  public final NonSwipeableViewPager pager;

  private PagerContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ButtonProgressBinding loadingOverlay, @NonNull NonSwipeableViewPager pager) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.loadingOverlay = loadingOverlay;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_container, parent, false);
    // Attaching is done by hand after inflating without it; parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerContainerBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when both children exist. After the cast, contentFrame and getRoot
    // are the same view.
    FrameLayout contentFrame = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.pager_loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // Binding the overlay happens before the pager lookup, so an error from the nested bind
      // takes precedence over a missing pager.
      ButtonProgressBinding binding_loadingOverlay = ButtonProgressBinding.bind(loadingOverlay);

      id = R.id.pager_view_pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerContainerBinding((FrameLayout) rootView, contentFrame,
          binding_loadingOverlay, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
