/*
 * Binds the shimmer_list_binding3 layout, rooted in a CoordinatorLayout, to typed fields. Both
 * inflate overloads end in bind, which looks up seven required children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root is also exposed as
 * the public coordinator field and passed twice to the constructor, so rootView and coordinator
 * are always the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button header;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final View secondDivider;

  private ShimmerListBinding(@NonNull CoordinatorLayout rootView, @NonNull Button header,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout list,
      @NonNull RecyclerView recycler, @NonNull ShimmerFrameLayout shimmer,
      @NonNull Toolbar toolbar, @NonNull View divider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.header = header;
    this.coordinator = coordinator;
    this.list = list;
    this.recycler = recycler;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
    this.divider = divider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind to cast. When
    // attachToParent is true the view is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_list_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      // The header Button is looked up with R.id.divider. This is a different id from
      // R.id.shimmerListDivider, which is used for the divider field further down.
      id = R.id.divider;
      Button header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast is done after the header lookup, so a missing header is reported before a
      // non-CoordinatorLayout root could raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.shimmerListContent;
      // The field named list is a LinearLayout found under shimmerListContent; the RecyclerView is
      // the separate recycler field.
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.shimmerListRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shimmerListShimmer;
      // ShimmerFrameLayout is the shimmer library's container; a different view class under this
      // id causes ClassCastException at the assignment.
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmerListToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shimmerListDivider;
      // divider and secondDivider are typed as plain View, so any view class works under their
      // ids.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shimmerListSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      return new ShimmerListBinding(coordinator, header, coordinator, list, recycler, shimmer,
          toolbar, divider, secondDivider);
    }
    // A missing secondDivider, the last lookup, gives a message ending in
    // id/shimmerListSecondDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
