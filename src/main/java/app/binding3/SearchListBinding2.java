/*
 * Gives typed access to a list screen rooted in a CoordinatorLayout that has a toolbar, a search
 * view, a shimmer placeholder, a recycler view and a divider. It also binds a nested header
 * through TextPairBinding. inflate creates the tree and passes its root to bind. bind resolves
 * every child by id in a fixed order and either returns a complete holder or throws naming the
 * first absent view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextPairBinding includedHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  private SearchListBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull TextPairBinding includedHeader, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the result for bind. Attachment is handled below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // id is updated before every lookup, so a break always reports the view being searched. With
    // the header and recycler view found but no search view, id is R.id.resIdSearchView when the
    // exception is built.
    missingId: {
      id = R.id.resIdIncludedHeader;

      // The header is found as a plain View because TextPairBinding.bind resolves its children
      // from that view.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);

      if (includedHeader == null) {

        break missingId;
      }

      // Binding the header runs before the remaining lookups, so an exception raised inside
      // TextPairBinding.bind propagates first.
      TextPairBinding binding_includedHeader = TextPairBinding.bind(includedHeader);

      id = R.id.resIdRecyclerView;

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      if (recyclerView == null) {

        break missingId;
      }

      id = R.id.resIdSearchView;

      SearchView searchView = ViewBindings.findChildViewById(rootView, id);

      if (searchView == null) {

        break missingId;
      }

      id = R.id.resIdShimmerLayout;

      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);

      if (shimmerLayout == null) {

        break missingId;
      }

      id = R.id.resIdToolbar;

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);

      if (toolbar == null) {

        break missingId;
      }

      id = R.id.resIdHeaderTitle;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {

        break missingId;
      }

      id = R.id.resIdDivider;

      // divider is kept as a plain View, so any view class with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);

      if (divider == null) {

        break missingId;
      }

      // The root cast requires a CoordinatorLayout top-level element, or it throws
      // ClassCastException.
      return new SearchListBinding2((CoordinatorLayout) rootView, binding_includedHeader,
          recyclerView, searchView, shimmerLayout, toolbar, titleText, divider);
    }

    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
