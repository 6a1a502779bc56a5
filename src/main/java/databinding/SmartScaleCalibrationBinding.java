package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the smart scale calibration layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SmartScaleCalibrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LayoutMuscleMassBinding layoutMuscleMass;

  @NonNull
  public final LayoutBoneMassBinding layoutBoneMass;

  @NonNull
  public final LayoutBodyFatBinding layoutBodyFat;

  @NonNull
  public final LayoutVisceralFatBinding layoutVisceralFat;

  @NonNull
  public final LayoutBasalMetabolismBinding layoutBasalMetabolism;

  @NonNull
  public final LayoutMetabolicAgeBinding layoutMetabolicAge;

  @NonNull
  public final LayoutBodyWaterBinding layoutBodyWater;

  @NonNull
  public final LayoutProteinBinding layoutProtein;

  @NonNull
  public final LayoutBodyAgeBinding layoutBodyAge;

  @NonNull
  public final LayoutSkeletalMuscleBinding layoutSkeletalMuscle;

  @NonNull
  public final LayoutFatFreeMassBinding layoutFatFreeMass;

  @NonNull
  public final LayoutWeightBinding layoutWeight;

  @NonNull
  public final FrameLayout layoutRoot;

  private SmartScaleCalibrationBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull LayoutMuscleMassBinding layoutMuscleMass, @NonNull LayoutBoneMassBinding layoutBoneMass, @NonNull LayoutBodyFatBinding layoutBodyFat, @NonNull LayoutVisceralFatBinding layoutVisceralFat, @NonNull LayoutBasalMetabolismBinding layoutBasalMetabolism, @NonNull LayoutMetabolicAgeBinding layoutMetabolicAge, @NonNull LayoutBodyWaterBinding layoutBodyWater, @NonNull LayoutProteinBinding layoutProtein, @NonNull LayoutBodyAgeBinding layoutBodyAge, @NonNull LayoutSkeletalMuscleBinding layoutSkeletalMuscle, @NonNull LayoutFatFreeMassBinding layoutFatFreeMass, @NonNull LayoutWeightBinding layoutWeight, @NonNull FrameLayout layoutRoot) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutMuscleMass = layoutMuscleMass;
    this.layoutBoneMass = layoutBoneMass;
    this.layoutBodyFat = layoutBodyFat;
    this.layoutVisceralFat = layoutVisceralFat;
    this.layoutBasalMetabolism = layoutBasalMetabolism;
    this.layoutMetabolicAge = layoutMetabolicAge;
    this.layoutBodyWater = layoutBodyWater;
    this.layoutProtein = layoutProtein;
    this.layoutBodyAge = layoutBodyAge;
    this.layoutSkeletalMuscle = layoutSkeletalMuscle;
    this.layoutFatFreeMass = layoutFatFreeMass;
    this.layoutWeight = layoutWeight;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartScaleCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartScaleCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_scale_calibration_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartScaleCalibrationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutMuscleMass;
      View layoutMuscleMass = ViewBindings.findChildViewById(rootView, id);
      if (layoutMuscleMass == null) {
        break missingId;
      }
      LayoutMuscleMassBinding binding_layoutMuscleMass = LayoutMuscleMassBinding.bind(layoutMuscleMass);

      id = R.id.layoutBoneMass;
      View layoutBoneMass = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoneMass == null) {
        break missingId;
      }
      LayoutBoneMassBinding binding_layoutBoneMass = LayoutBoneMassBinding.bind(layoutBoneMass);

      id = R.id.layoutBodyFat;
      View layoutBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyFat == null) {
        break missingId;
      }
      LayoutBodyFatBinding binding_layoutBodyFat = LayoutBodyFatBinding.bind(layoutBodyFat);

      id = R.id.layoutVisceralFat;
      View layoutVisceralFat = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisceralFat == null) {
        break missingId;
      }
      LayoutVisceralFatBinding binding_layoutVisceralFat = LayoutVisceralFatBinding.bind(layoutVisceralFat);

      id = R.id.layoutBasalMetabolism;
      View layoutBasalMetabolism = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasalMetabolism == null) {
        break missingId;
      }
      LayoutBasalMetabolismBinding binding_layoutBasalMetabolism = LayoutBasalMetabolismBinding.bind(layoutBasalMetabolism);

      id = R.id.layoutMetabolicAge;
      View layoutMetabolicAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetabolicAge == null) {
        break missingId;
      }
      LayoutMetabolicAgeBinding binding_layoutMetabolicAge = LayoutMetabolicAgeBinding.bind(layoutMetabolicAge);

      id = R.id.layoutBodyWater;
      View layoutBodyWater = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyWater == null) {
        break missingId;
      }
      LayoutBodyWaterBinding binding_layoutBodyWater = LayoutBodyWaterBinding.bind(layoutBodyWater);

      id = R.id.layoutProtein;
      View layoutProtein = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtein == null) {
        break missingId;
      }
      LayoutProteinBinding binding_layoutProtein = LayoutProteinBinding.bind(layoutProtein);

      id = R.id.layoutBodyAge;
      View layoutBodyAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyAge == null) {
        break missingId;
      }
      LayoutBodyAgeBinding binding_layoutBodyAge = LayoutBodyAgeBinding.bind(layoutBodyAge);

      id = R.id.layoutSkeletalMuscle;
      View layoutSkeletalMuscle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeletalMuscle == null) {
        break missingId;
      }
      LayoutSkeletalMuscleBinding binding_layoutSkeletalMuscle = LayoutSkeletalMuscleBinding.bind(layoutSkeletalMuscle);

      id = R.id.layoutFatFreeMass;
      View layoutFatFreeMass = ViewBindings.findChildViewById(rootView, id);
      if (layoutFatFreeMass == null) {
        break missingId;
      }
      LayoutFatFreeMassBinding binding_layoutFatFreeMass = LayoutFatFreeMassBinding.bind(layoutFatFreeMass);

      id = R.id.layoutWeight;
      View layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }
      LayoutWeightBinding binding_layoutWeight = LayoutWeightBinding.bind(layoutWeight);

      id = R.id.layoutRoot;
      FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      return new SmartScaleCalibrationBinding((LinearLayout) rootView, btnSave, binding_layoutMuscleMass, binding_layoutBoneMass, binding_layoutBodyFat, binding_layoutVisceralFat, binding_layoutBasalMetabolism, binding_layoutMetabolicAge, binding_layoutBodyWater, binding_layoutProtein, binding_layoutBodyAge, binding_layoutSkeletalMuscle, binding_layoutFatFreeMass, binding_layoutWeight, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
