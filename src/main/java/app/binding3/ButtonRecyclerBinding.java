/*
 * Wraps one inflated button_recycler layout so callers reach its confirm button, more button, item
 * list and empty view through typed fields instead of repeated lookups. Both inflate overloads
 * funnel into bind. bind resolves every child by id once and either returns a complete binding or
 * throws, so a constructed instance never holds a missing view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ButtonRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final View emptyView;

  /**
   * Private so that instances only come from bind, which has already checked every argument
   * against the layout.
   */
  private ButtonRecyclerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button confirmButton, @NonNull ImageButton moreButton,
      @NonNull RecyclerView itemsList, @NonNull View emptyView) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.moreButton = moreButton;
    this.itemsList = itemsList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and attaching
    // happens below only when asked. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // set to the first view that was not found, and only that one is reported.
    missingId: {
      id = R.id.buttonRecyclerConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.buttonRecyclerMoreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.buttonRecyclerItemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.buttonRecyclerEmptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ButtonRecyclerBinding((ConstraintLayout) rootView, confirmButton, moreButton,
          itemsList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
