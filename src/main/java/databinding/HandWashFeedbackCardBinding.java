package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

/**
 * Holds the views of the hand wash tracker's feedback card (hand_wash_feedback_card): the card
 * itself, its title and its give-feedback button.
 */
public final class HandWashFeedbackCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardFeedback;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final Button btnGiveFeedback;

  private HandWashFeedbackCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvFeedbackTitle, @NonNull Button btnGiveFeedback) {
    this.rootView = rootView;
    this.cardFeedback = rootView;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.btnGiveFeedback = btnGiveFeedback;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandWashFeedbackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hand_wash_feedback_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandWashFeedbackCardBinding bind(@NonNull View rootView) {
    // The card is the root (an include may give it another id), so only its children are looked up.
    int id;
    missingId: {
      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.btnGiveFeedback;
      Button btnGiveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveFeedback == null) {
        break missingId;
      }

      return new HandWashFeedbackCardBinding((MaterialCardView) rootView, tvFeedbackTitle, btnGiveFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
