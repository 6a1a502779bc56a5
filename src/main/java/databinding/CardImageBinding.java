package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the card image layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View customFeedVideoPlay;

  @NonNull
  public final SummaryCardBinding viewAssistantMsg;

  @NonNull
  public final View cardView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView iconImage;

  private CardImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView text, @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull View customFeedVideoPlay, @NonNull SummaryCardBinding viewAssistantMsg, @NonNull View cardView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.card = card;
    this.icon = icon;
    this.customFeedVideoPlay = customFeedVideoPlay;
    this.viewAssistantMsg = viewAssistantMsg;
    this.cardView = cardView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_image_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.customFeedVideoPlay;
      View customFeedVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (customFeedVideoPlay == null) {
        break missingId;
      }

      id = R.id.viewAssistantMsg;
      View viewAssistantMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistantMsg == null) {
        break missingId;
      }
      SummaryCardBinding binding_viewAssistantMsg = SummaryCardBinding.bind(viewAssistantMsg);

      id = R.id.cardView;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new CardImageBinding((LinearLayout) rootView, image, text, card, icon, customFeedVideoPlay, binding_viewAssistantMsg, cardView, tvTitle, tvSubtitle, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
