/*
 * Binds the card_include layout, whose root is a CardView holding one included sub-layout, to
 * typed fields. inflate builds the view tree and passes its root to bind. bind finds the include
 * by id, wraps it with ImageTextBinding20.bind and builds the binding. If the include is missing,
 * bind throws a NullPointerException naming its id.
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

public final class CardIncludeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageTextBinding20 contentInclude;

  private CardIncludeBinding(@NonNull CardView rootView,
      @NonNull ImageTextBinding20 contentInclude, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.contentInclude = contentInclude;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, and
    // bind needs that root. parent still supplies layout params, and attaching is done by hand
    // afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardIncludeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.resIdContentInclude;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      ImageTextBinding20 binding_contentInclude = ImageTextBinding20.bind(contentInclude);

      CardView cardView = (CardView) rootView;

      return new CardIncludeBinding((CardView) rootView, binding_contentInclude, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
