/*
 * Wraps the inflated dual_item_list layout as a ViewBinding that exposes two nested
 * CardImageBinding8 item bindings and a RecyclerView. inflate builds the view tree and passes its
 * root to bind. bind looks up each required child by ID in a fixed order and stops at the first
 * one missing. Once built, the object only holds final references and does no further lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DualItemListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardImageBinding8 firstItem;

  @NonNull
  public final CardImageBinding8 secondItem;

  @NonNull
  public final RecyclerView itemList;

  private DualItemListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CardImageBinding8 firstItem, @NonNull CardImageBinding8 secondItem,
      @NonNull RecyclerView itemList) {
    this.rootLayout = rootLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DualItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the parent only supplies layout params.
    // When attachToParent is true, parent must be non-null, and the root is added explicitly.
    // Either way, bind gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dual_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualItemListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing ID. For
    // example, if firstItem is found but secondItem is not, the exception names secondItem and
    // itemList is never searched.
    missingId: {
      id = R.id.firstItem;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      CardImageBinding8 binding_firstItem = CardImageBinding8.bind(firstItem);

      id = R.id.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      CardImageBinding8 binding_secondItem = CardImageBinding8.bind(secondItem);

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new DualItemListBinding((ConstraintLayout) rootView, binding_firstItem,
          binding_secondItem, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
