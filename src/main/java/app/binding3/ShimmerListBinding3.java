/*
 * Binds the shimmer_list layout, whose root is a FrameLayout. It combines four nested bindings for
 * included rows with three plain views: a RecyclerView, a ShimmerFrameLayout and a
 * SwipeRefreshLayout. bind casts the root first, then looks up each id in a fixed order, building
 * each nested binding right after its row is found. The first missing id ends in a
 * NullPointerException naming it. inflate inflates R.layout.shimmer_list and hands the root to
 * bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerListBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root view itself, so this field and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NestedScrollBinding2 nestedScroll;

  @NonNull
  public final ScrollDetailBinding scrollDetail;

  @NonNull
  public final LottieFlipperLayoutBinding lottieFlipper;

  @NonNull
  public final TruncatedTextRowBinding truncatedTextRow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameter order matches the argument order in bind, which is the field declaration order.
   */
  private ShimmerListBinding3(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull NestedScrollBinding2 nestedScroll, @NonNull ScrollDetailBinding scrollDetail,
      @NonNull LottieFlipperLayoutBinding lottieFlipper, @NonNull TruncatedTextRowBinding truncatedTextRow,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.container = container;
    this.nestedScroll = nestedScroll;
    this.scrollDetail = scrollDetail;
    this.lottieFlipper = lottieFlipper;
    this.truncatedTextRow = truncatedTextRow;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when every child id is present. container needs no lookup because
      // it is the root.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.shimmer_list_nested_scroll;
      View nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      // Nested bind for the included row; anything it throws propagates before the remaining ids
      // are checked.
      NestedScrollBinding2 nestedScroll = NestedScrollBinding2.bind(nestedScrollView);

      id = R.id.shimmer_list_scroll_detail;
      View scrollDetailView = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetailView == null) {
        break missingId;
      }
      ScrollDetailBinding scrollDetail = ScrollDetailBinding.bind(scrollDetailView);

      id = R.id.shimmer_list_lottie_flipper;
      View lottieFlipperView = ViewBindings.findChildViewById(rootView, id);
      if (lottieFlipperView == null) {
        break missingId;
      }
      LottieFlipperLayoutBinding lottieFlipper = LottieFlipperLayoutBinding.bind(lottieFlipperView);

      id = R.id.shimmer_list_truncated_text_row;
      View truncatedTextRowView = ViewBindings.findChildViewById(rootView, id);
      if (truncatedTextRowView == null) {
        break missingId;
      }
      TruncatedTextRowBinding truncatedTextRow = TruncatedTextRowBinding.bind(truncatedTextRowView);

      // From here on the children are stored directly as views, with no nested binding.
      id = R.id.shimmer_list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_list_shimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_list_swipe_refresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, giving the same object as container.
      return new ShimmerListBinding3((FrameLayout) rootView, container, nestedScroll, scrollDetail,
          lottieFlipper, truncatedTextRow, recyclerView, shimmerLayout, swipeRefreshLayout);
    }
    // id holds the last id assigned, so the message names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
