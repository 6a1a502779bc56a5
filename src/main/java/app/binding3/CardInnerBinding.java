/*
 * Wraps the card_inner layout, a CardView root whose one required child, resIdHeader, is wrapped
 * as a RelativeButtonsBinding and exposed as header. inflate builds the tree and calls bind, and
 * bind can also take an existing tree; bind throws if the header is absent.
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

public final class CardInnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeButtonsBinding header;

  private CardInnerBinding(@NonNull CardView rootView, @NonNull RelativeButtonsBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the layout's own root, which bind casts to
    // CardView. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInnerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.resIdHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      RelativeButtonsBinding header1 = RelativeButtonsBinding.bind(header);

      return new CardInnerBinding((CardView) rootView, header1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
