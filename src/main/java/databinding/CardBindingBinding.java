package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import com.obvivio.basic.R;

/**
 * Holds the views of the card binding layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CardBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSlotInfo;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvCoachName;

  @NonNull
  public final TextView tvCoachTitle;

  @NonNull
  public final TextView tvCoachDetails;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final ChipGroup cgSlotsParent;

  private CardBindingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSlotInfo, @NonNull TextView tvRating, @NonNull TextView tvCoachName, @NonNull TextView tvCoachTitle, @NonNull TextView tvCoachDetails, @NonNull TextView tvSeeAll, @NonNull ChipGroup cgSlotsParent) {
    this.rootView = rootView;
    this.tvSlotInfo = tvSlotInfo;
    this.tvRating = tvRating;
    this.tvCoachName = tvCoachName;
    this.tvCoachTitle = tvCoachTitle;
    this.tvCoachDetails = tvCoachDetails;
    this.tvSeeAll = tvSeeAll;
    this.cgSlotsParent = cgSlotsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_binding_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBindingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvSlotInfo;
      TextView tvSlotInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotInfo == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvCoachName;
      TextView tvCoachName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachName == null) {
        break missingId;
      }

      id = R.id.tvCoachTitle;
      TextView tvCoachTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachDetails;
      TextView tvCoachDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachDetails == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.cgSlotsParent;
      ChipGroup cgSlotsParent = ViewBindings.findChildViewById(rootView, id);
      if (cgSlotsParent == null) {
        break missingId;
      }

      return new CardBindingBinding((LinearLayout) rootView, tvSlotInfo, tvRating, tvCoachName, tvCoachTitle, tvCoachDetails, tvSeeAll, cgSlotsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
