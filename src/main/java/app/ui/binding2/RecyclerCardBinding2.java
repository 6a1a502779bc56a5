/*
 * Binds a card whose root is a MaterialCardView holding a button row, a RecyclerView and an
 * empty-state text view. bind looks up buttonRow, itemList and emptyText in that order under the
 * root. It throws an exception naming the first id not found, or else passes the views to the
 * private constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerCardBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Looked up with the buttonRow id.
   */
  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  private RecyclerCardBinding2(@NonNull MaterialCardView rootCard, @NonNull LinearLayout actionRow,
      @NonNull MaterialCardView cardView, @NonNull RecyclerView itemList,
      @NonNull TextView emptyText) {
    this.rootCard = rootCard;
    this.actionRow = actionRow;
    this.cardView = cardView;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static RecyclerCardBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // The root is cast only after the button row is found; a root that is not a MaterialCardView
      // throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new RecyclerCardBinding2((MaterialCardView) rootView, actionRow, cardView, itemList,
          emptyText);
    }
    // With the button row and list present but emptyText absent, id is the emptyText constant, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
