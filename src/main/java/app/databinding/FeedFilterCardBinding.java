package app.databinding;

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
 * Holds the views of the feed filter card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FeedFilterCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final MaterialCardView cardFilter;

  @NonNull
  public final ImageView imgFilterCard;

  private FeedFilterCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFilter, @NonNull MaterialCardView cardFilter, @NonNull ImageView imgFilterCard) {
    this.rootView = rootView;
    this.tvFilter = tvFilter;
    this.cardFilter = cardFilter;
    this.imgFilterCard = imgFilterCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFilterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFilterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_filter_card_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFilterCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.cardFilter;
      MaterialCardView cardFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardFilter == null) {
        break missingId;
      }

      id = R.id.imgFilterCard;
      ImageView imgFilterCard = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterCard == null) {
        break missingId;
      }

      return new FeedFilterCardBinding((LinearLayout) rootView, tvFilter, cardFilter, imgFilterCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
