/*
 * Wraps the card_list2 layout, whose root is a CardView, and exposes its list, its empty-text view
 * and the card as final fields. inflate builds the view tree and hands it to bind. bind looks up
 * each required child by id and throws if one is absent, so a binding is only returned with every
 * field set.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardListBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView emptyText;

  private CardListBinding2(@NonNull CardView rootView, @NonNull RecyclerView list,
      @NonNull CardView card, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.list = list;
    this.card = card;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent, while
    // attachment is left to the check below.
    View root = inflater.inflate(R.layout.card_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding2 bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the id just tried, so the
    // exception names that view.
    missingId: {
      id = R.id.w3;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root itself is cast to CardView and used as both rootView and card. Because this cast
      // comes after the first lookup, a missing list is reported before a wrong root type could
      // raise ClassCastException.
      CardView caseCard = (CardView) rootView;

      id = R.id.K4;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new CardListBinding2(caseCard, list, caseCard, emptyText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
