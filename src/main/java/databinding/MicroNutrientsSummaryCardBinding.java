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

import com.obvivio.basic.R;

/**
 * Holds the views of one other-nutrients summary card (the nutrients a day met, or those it
 * missed): the names line.
 */
public final class MicroNutrientsSummaryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMicroNutrientsDetail;

  private MicroNutrientsSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMicroNutrientsDetail) {
    this.rootView = rootView;
    this.tvMicroNutrientsDetail = tvMicroNutrientsDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicroNutrientsSummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicroNutrientsSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.micro_nutrients_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicroNutrientsSummaryCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tv_micro_nutrients_detail;
      TextView tvMicroNutrientsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroNutrientsDetail == null) {
        break missingId;
      }

      return new MicroNutrientsSummaryCardBinding((LinearLayout) rootView, tvMicroNutrientsDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
