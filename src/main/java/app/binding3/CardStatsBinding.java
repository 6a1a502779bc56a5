package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binds lorne_vik_card_layout: a CardView root (card) around a content column with the plan's name,
 * details, price and the new-SKU badge (textTwo).
 */
public final class CardStatsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvLorneVikName;

  @NonNull
  public final TextView tvLorneVikDetails;

  @NonNull
  public final TextView tvDiyPrice;

  @NonNull
  public final TextView textTwo;

  private CardStatsBinding(@NonNull CardView rootView, @NonNull LinearLayout content,
      @NonNull TextView tvLorneVikName, @NonNull TextView tvLorneVikDetails,
      @NonNull TextView tvDiyPrice, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.card = rootView;
    this.content = content;
    this.tvLorneVikName = tvLorneVikName;
    this.tvLorneVikDetails = tvLorneVikDetails;
    this.tvDiyPrice = tvDiyPrice;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvLorneVikName;
      TextView tvLorneVikName = ViewBindings.findChildViewById(rootView, id);
      if (tvLorneVikName == null) {
        break missingId;
      }

      id = R.id.tvLorneVikDetails;
      TextView tvLorneVikDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLorneVikDetails == null) {
        break missingId;
      }

      id = R.id.tvDiyPrice;
      TextView tvDiyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyPrice == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new CardStatsBinding((CardView) rootView, content, tvLorneVikName, tvLorneVikDetails,
          tvDiyPrice, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
