/*
 * Wraps the inflated card_item13 layout, whose root is a CardView, so callers reach its parts
 * through typed fields. inflate builds the view tree and passes it to bind. bind finds the
 * cardContent child and wraps it in a nested ImageTextBinding20. If that child is absent, bind
 * throws a NullPointerException naming the id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding13 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageTextBinding20 contentBinding;

  @NonNull
  public final CardView cardView;

  private CardItemBinding13(@NonNull CardView rootView,
      @NonNull ImageTextBinding20 contentBinding, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding13 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. When attachToParent is true, parent must be non-null because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.card_item13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding13 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cardContent;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      ImageTextBinding20 binding_contentBinding = ImageTextBinding20.bind(contentBinding);

      // Throws ClassCastException unless the root of card_item13 is a CardView.
      CardView cardView = (CardView) rootView;

      return new CardItemBinding13((CardView) rootView, binding_contentBinding, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
