/*
 * Binds the eleven child views of a search screen laid out in a ConstraintLayout root. inflate
 * creates the tree and passes it to bind, which resolves the ids one by one in declared order and
 * throws at the first absent id. As a result the private constructor only ever receives non-null
 * views. The root has no public field, and getRoot is the only accessor for it.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchActionIcon;

  @NonNull
  public final LinearLayout searchContentLayout;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final RecyclerView searchPrimaryList;

  @NonNull
  public final RecyclerView searchSecondaryList;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView searchPrimaryText;

  @NonNull
  public final TextView searchSecondaryText;

  @NonNull
  public final View searchDivider;

  /**
   * Private, so bind is the single place that creates an instance, and only after all eleven
   * lookups have passed.
   */
  private SearchScreenBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
      @NonNull ImageView searchIcon, @NonNull ImageView searchActionIcon,
      @NonNull LinearLayout searchContentLayout, @NonNull ProgressBar searchProgress,
      @NonNull RecyclerView searchPrimaryList, @NonNull RecyclerView searchSecondaryList,
      @NonNull Toolbar searchToolbar, @NonNull TextView searchPrimaryText, @NonNull TextView searchSecondaryText,
      @NonNull View searchDivider) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.searchActionIcon = searchActionIcon;
    this.searchContentLayout = searchContentLayout;
    this.searchProgress = searchProgress;
    this.searchPrimaryList = searchPrimaryList;
    this.searchSecondaryList = searchSecondaryList;
    this.searchToolbar = searchToolbar;
    this.searchPrimaryText = searchPrimaryText;
    this.searchSecondaryText = searchSecondaryText;
    this.searchDivider = searchDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not added
   * anywhere.
   */
  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is true, addView below does it
    // and parent must then be non-null, otherwise the call fails before bind runs.
    View root = inflater.inflate(R.layout.search_screen_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a tree inflated elsewhere. The lookup order decides which id is
   * reported when several are missing: with searchToolbar and searchDivider both absent, the
   * message names searchToolbar.
   */
  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchActionIcon;
      ImageView searchActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchActionIcon == null) {
        break missingId;
      }

      id = R.id.searchContentLayout;
      LinearLayout searchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContentLayout == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.searchPrimaryList;
      RecyclerView searchPrimaryList = ViewBindings.findChildViewById(rootView, id);
      if (searchPrimaryList == null) {
        break missingId;
      }

      id = R.id.searchSecondaryList;
      RecyclerView searchSecondaryList = ViewBindings.findChildViewById(rootView, id);
      if (searchSecondaryList == null) {
        break missingId;
      }

      // The found view is cast to the AndroidX appcompat Toolbar on assignment, so a view of
      // another Toolbar class under this id throws ClassCastException rather than the missing-view
      // error.
      id = R.id.searchToolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.searchPrimaryText;
      TextView searchPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (searchPrimaryText == null) {
        break missingId;
      }

      id = R.id.searchSecondaryText;
      TextView searchSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (searchSecondaryText == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only once all children were found.
      return new SearchScreenBinding((ConstraintLayout) rootView, searchInput, searchIcon, searchActionIcon, searchContentLayout, searchProgress, searchPrimaryList, searchSecondaryList, searchToolbar, searchPrimaryText, searchSecondaryText, searchDivider);
    }
    // getResourceName turns the id left over from the failed check into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
