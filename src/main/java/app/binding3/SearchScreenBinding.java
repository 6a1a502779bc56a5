/*
 * Maps the search_screen_binding3 layout, whose root is a CoordinatorLayout, onto typed fields for
 * its search input, clear icon, filter row, results list, toolbar, empty text, submit button and
 * two overlay views. Both inflate overloads build the tree and pass the root to bind. bind looks
 * up ten children by id in a fixed order and stops with a NullPointerException at the first one
 * missing. The root is stored twice, as rootView and as containerLayout, and a second, nested
 * CoordinatorLayout is held as bottomSheetLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchScreenBinding implements ViewBinding {
  /**
   * This is the same object as containerLayout; getRoot returns this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * bind fills this from the root itself, not by lookup, so it is always identical to getRoot().
   */
  @NonNull
  public final CoordinatorLayout containerLayout;

  /**
   * Found by id searchBottomSheet; it is a separate CoordinatorLayout below the root.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  /**
   * overlayView and scrimView are typed as plain View, so bind accepts any view class under these
   * ids.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final View scrimView;

  /**
   * Three adjacent CoordinatorLayout parameters, and two View ones at the end, can be swapped
   * without a compile error. The order must match the single call in bind.
   */
  private SearchScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button submitButton,
      @NonNull CoordinatorLayout containerLayout, @NonNull CoordinatorLayout bottomSheetLayout,
      @NonNull EditText searchInput, @NonNull ImageView clearIcon, @NonNull LinearLayout filterRow,
      @NonNull RecyclerView resultsList, @NonNull Toolbar toolbar, @NonNull TextView emptyText,
      @NonNull View overlayView, @NonNull View scrimView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.containerLayout = containerLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.filterRow = filterRow;
    this.resultsList = resultsList;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.overlayView = overlayView;
    this.scrimView = scrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a given parent only supplies layout params, and
    // addView below attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_screen_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // Each step records the id it searches for, so after a break id names the absent child and
    // every later step is skipped.
    missingId: {
      id = R.id.searchSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This cast runs after only the submit button lookup. A root that is not a CoordinatorLayout
      // fails here with a ClassCastException, and since id is not changed, later lookups still
      // report the right id.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

      id = R.id.searchBottomSheet;
      CoordinatorLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchClearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The filter row must be a LinearLayout; the generic findChildViewById result is cast to the
      // declared type without a check here.
      id = R.id.searchFilterRow;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.searchResultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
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

      id = R.id.searchOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // searchScrim is the last lookup, so reaching the return means all ten were found.
      id = R.id.searchScrim;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as containerLayout, so the two fields always refer
      // to the same view.
      return new SearchScreenBinding((CoordinatorLayout) rootView, submitButton, containerLayout,
          bottomSheetLayout, searchInput, clearIcon, filterRow, resultsList, toolbar, emptyText,
          overlayView, scrimView);
    }
    // A missing child yields a message such as one ending in id/searchResultsList, naming only the
    // first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
