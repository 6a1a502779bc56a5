/*
 * Binds the card_item22 layout to typed view references. inflate builds the layout, optionally
 * adds it to a parent and passes the root to bind. bind looks up each required child by ID, fails
 * on the first one absent, and builds the binding only when all are found. The resulting object
 * holds the CardView root plus the two icons, the two text views and the border view, all final
 * and set once in the constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardItemBinding22 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final View viewBorder;

  private CardItemBinding22(@NonNull CardView rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView imgNext, @NonNull TextView itemName, @NonNull TextView itemValue,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgNext = imgNext;
    this.itemName = itemName;
    this.itemValue = itemValue;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding22 bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit to the error path. id always holds the
    // ID last tried, so the message names the first missing view: with img_icon present and
    // img_next absent, it names img_next.
    missingId:
    {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; any other root type raises ClassCastException
      // here, even when every child was found.
      return new CardItemBinding22((CardView) rootView, imgIcon, imgNext, itemName, itemValue,
          viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding22 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, but the
    // call returns the layout's own root, which is the view bind expects; attaching is then done
    // by hand.
    View root = inflater.inflate(R.layout.card_item22, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
