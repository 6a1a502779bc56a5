/*
 * Binds a card layout rooted at a CardView to typed references for its icon, content container and
 * badge views. inflate builds the view tree from the layout and hands the root to bind. bind looks
 * up each required child by id and returns a binding holding them, or throws naming the first one
 * absent. The root is stored both as rootView and as the public card field, so the two refer to
 * one object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardImageBinding7 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView badge;

  private CardImageBinding7(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView icon, @NonNull ConstraintLayout content, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.content = content;
    this.badge = badge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can be added by hand below; passing attachToParent as
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.card_image7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding7 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run icon, content, badge; if the icon exists but the content does not, id is
    // left at the content's id, and the code after the block turns it into a resource name for the
    // error.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-view message.
      CardView card = (CardView) rootView;

      id = R.id.uf;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vf;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.wf;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new CardImageBinding7((CardView) rootView, card, icon, content, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
