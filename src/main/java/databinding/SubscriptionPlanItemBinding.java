package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the subscription plan item layout (one plan row of the checkout's plan
 * options dialog: title, subtitle and an arrow), found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SubscriptionPlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPlanSubtitle;

  @NonNull
  public final ImageView ivArrow;

  private SubscriptionPlanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvPlanTitle,
      @NonNull TextView tvPlanSubtitle, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPlanSubtitle = tvPlanSubtitle;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPlanItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPlanSubtitle;
      TextView tvPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      ConstraintLayout clContainer = (ConstraintLayout) rootView;
      return new SubscriptionPlanItemBinding((ConstraintLayout) rootView, clContainer, tvPlanTitle,
          tvPlanSubtitle, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
