/*
 * Binds a card with a button, an included sub-layout, an image, a text and a divider under a
 * ConstraintLayout root. Only bind is offered, so the root must already be inflated. bind resolves
 * the children by id in order; for the included sub-layout it finds its root and delegates to
 * RecyclerTextsDividerBinding.bind, storing that nested binding rather than the raw view. A
 * missing id stops binding with a NullPointerException naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button upgradeButton;

  /**
   * Holds the nested binding for the view with id included_item, so callers reach that
   * sub-layout's views through it.
   */
  @NonNull
  public final RecyclerTextsDividerBinding similarRecipes;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final View dividerView;

  /**
   * The parameters button and includedItem are stored as upgradeButton and similarRecipes; the
   * field names differ from the ids card_button and included_item used by bind.
   */
  private IncludedCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RecyclerTextsDividerBinding includedItem, @NonNull ImageView imageView,
      @NonNull AppCompatTextView textView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.upgradeButton = button;
    this.similarRecipes = includedItem;
    this.imageView = imageView;
    this.textView = textView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.included_item;
      // The included layout's root is looked up as a plain View, because its concrete type matters
      // only to the nested bind call.
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The nested bind runs before imageView, textView and card_divider are checked, so any
      // exception it throws leaves the method before those lookups.
      RecyclerTextsDividerBinding binding_includedItem = RecyclerTextsDividerBinding.bind(includedItem);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only after the nested binding and all five lookups succeed; the root is cast to
      // ConstraintLayout here.
      return new IncludedCardBinding((ConstraintLayout) rootView, button, binding_includedItem,
          imageView, textView, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
