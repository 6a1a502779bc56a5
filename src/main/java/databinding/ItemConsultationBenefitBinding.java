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

import com.obvivio.basic.R;

/**
 * Holds the views of the consultation info screen's benefit row (item_consultation_benefit): its icon and its text.
 */
public final class ItemConsultationBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBenefit;

  @NonNull
  public final TextView tvBenefit;

  private ItemConsultationBenefitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBenefit,
      @NonNull TextView tvBenefit) {
    this.rootView = rootView;
    this.ivBenefit = ivBenefit;
    this.tvBenefit = tvBenefit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultationBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_consultation_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultationBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivBenefit = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefit == null) {
        break missingId;
      }
      id = R.id.tvText;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }
      return new ItemConsultationBenefitBinding((LinearLayout) rootView, ivBenefit, tvBenefit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
