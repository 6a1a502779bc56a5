/*
 * Binds the search_list4 layout. Its CoordinatorLayout root holds a header, an action button, an
 * included card, a RecyclerView, an AppCompat SearchView, a toolbar, a text view and a divider.
 * inflate and inflateWithParent build the tree from the resource and pass its root to bind. bind
 * checks the children in a fixed order, wraps the included card in CardItemBinding10, and creates
 * the binding only when every lookup succeeds. Otherwise it throws with the resource name of the
 * first view it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class SearchListBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button actionButton;

  /**
   * The root itself, not a child: bind assigns the cast rootView here, so container and root are
   * one object.
   */
  @NonNull
  public final CoordinatorLayout container;

  /**
   * Nested binding for the included card; the card's own views are reached through it.
   */
  @NonNull
  public final CardItemBinding10 includedSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View divider;

  private SearchListBinding4(@NonNull CoordinatorLayout root, @NonNull RelativeLayout header,
      @NonNull Button actionButton, @NonNull CoordinatorLayout container,
      @NonNull CardItemBinding10 includedSearch, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar, @NonNull TextView emptyText,
      @NonNull View divider) {
    this.root = root;
    this.header = header;
    this.actionButton = actionButton;
    this.container = container;
    this.includedSearch = includedSearch;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchListBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a hierarchy
    // itself if needed.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding4 inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflation and done through addView only when requested, which then
    // requires a non-null parent.
    View view = inflater.inflate(R.layout.search_list4, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SearchListBinding4 bind(@NonNull View rootView) {
    // Set before each lookup; after a break it names the first child not found. For example, it
    // names searchRecyclerView when the header, button and included card are present.
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      id = R.id.searchHeader;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.searchActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout. It
      // comes after the header and button checks, so a missing header or button is reported first.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.searchIncludedCard;
      View includedSearch = ViewBindings.findChildViewById(rootView, id);
      if (includedSearch == null) {
        break missingId;
      }
      // CardItemBinding10.bind checks the included card's own children. A miss there surfaces as
      // that method's exception, and the lookups below are not run.
      CardItemBinding10 binding_includedSearch = CardItemBinding10.bind(includedSearch);

      id = R.id.searchRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchInputView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new SearchListBinding4((CoordinatorLayout) rootView, header, actionButton, container,
          binding_includedSearch, recyclerView, searchView, toolbar, emptyText, divider);
    }
    // getResourceName gives the full package:type/entry form of the saved id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
