package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the other nutrients layout (OtherNutrientsFragment): the nutrient list, the
 * view-all text, the locked state, the met and missed summary cards and the analysis card.
 */
public final class OtherNutrientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNutrients;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final LockedNutrientsBinding iclLockedNutrients;

  @NonNull
  public final MicroNutrientsSummaryCardBinding iclBetterMicroNutrients;

  @NonNull
  public final MicroNutrientsSummaryCardBinding iclWorseMicroNutrients;

  @NonNull
  public final NutrientsAnalysisCardBinding iclAnalysis;

  private OtherNutrientsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvNutrients, @NonNull TextView tvViewAll, @NonNull LockedNutrientsBinding iclLockedNutrients, @NonNull MicroNutrientsSummaryCardBinding iclBetterMicroNutrients, @NonNull MicroNutrientsSummaryCardBinding iclWorseMicroNutrients, @NonNull NutrientsAnalysisCardBinding iclAnalysis) {
    this.rootView = rootView;
    this.rvNutrients = rvNutrients;
    this.tvViewAll = tvViewAll;
    this.iclLockedNutrients = iclLockedNutrients;
    this.iclBetterMicroNutrients = iclBetterMicroNutrients;
    this.iclWorseMicroNutrients = iclWorseMicroNutrients;
    this.iclAnalysis = iclAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherNutrientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherNutrientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_nutrients_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherNutrientsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rv_nutrients;
      RecyclerView rvNutrients = ViewBindings.findChildViewById(rootView, id);
      if (rvNutrients == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.icl_locked_nutrients;
      View iclLockedNutrients = ViewBindings.findChildViewById(rootView, id);
      if (iclLockedNutrients == null) {
        break missingId;
      }
      LockedNutrientsBinding binding_iclLockedNutrients = LockedNutrientsBinding.bind(iclLockedNutrients);

      id = R.id.icl_better_micro_nutrients;
      View iclBetterMicroNutrients = ViewBindings.findChildViewById(rootView, id);
      if (iclBetterMicroNutrients == null) {
        break missingId;
      }
      MicroNutrientsSummaryCardBinding binding_iclBetterMicroNutrients = MicroNutrientsSummaryCardBinding.bind(iclBetterMicroNutrients);

      id = R.id.icl_worse_micro_nutrients;
      View iclWorseMicroNutrients = ViewBindings.findChildViewById(rootView, id);
      if (iclWorseMicroNutrients == null) {
        break missingId;
      }
      MicroNutrientsSummaryCardBinding binding_iclWorseMicroNutrients = MicroNutrientsSummaryCardBinding.bind(iclWorseMicroNutrients);

      id = R.id.icl_analysis;
      View iclAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (iclAnalysis == null) {
        break missingId;
      }
      NutrientsAnalysisCardBinding binding_iclAnalysis = NutrientsAnalysisCardBinding.bind(iclAnalysis);

      return new OtherNutrientsBinding((LinearLayout) rootView, rvNutrients, tvViewAll, binding_iclLockedNutrients, binding_iclBetterMicroNutrients, binding_iclWorseMicroNutrients, binding_iclAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
