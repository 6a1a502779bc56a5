/*
 * Binds a FrameLayout root that wraps a ShimmerFrameLayout, with the root exposed both as the root
 * and as content. It offers no inflate method, so it is only built from an existing view, as
 * ProgressLayoutBinding does for its shimmer subtree.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

public final class ShimmerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.content = content;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // content is the root itself under another name; a non-FrameLayout root fails this cast with
      // ClassCastException before the shimmer lookup.
      FrameLayout content = (FrameLayout) rootView;
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot and content return the same view.
      return new ShimmerBinding((FrameLayout) rootView, content, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
