package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

/**
 * Holds the views of the layout intent steps layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutIntentStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clIntentSteps;

  @NonNull
  public final TextView tvObTitle;

  @NonNull
  public final LayoutStepThreeBinding layoutStepThree;

  @NonNull
  public final LottieAnimationView lavTick3;

  @NonNull
  public final TextView tvProgress31;

  @NonNull
  public final TextView tvProgress32;

  @NonNull
  public final LayoutStepOneBinding layoutStepOne;

  @NonNull
  public final LayoutStepTwoBinding layoutStepTwo;

  @NonNull
  public final LottieAnimationView lavTick2;

  @NonNull
  public final LottieAnimationView lavTick1;

  @NonNull
  public final TextView tvProgress11;

  @NonNull
  public final TextView tvProgress12;

  @NonNull
  public final TextView tvProgress21;

  @NonNull
  public final TextView tvProgress22;

  private LayoutIntentStepsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clIntentSteps, @NonNull TextView tvObTitle, @NonNull LayoutStepThreeBinding layoutStepThree, @NonNull LottieAnimationView lavTick3, @NonNull TextView tvProgress31, @NonNull TextView tvProgress32, @NonNull LayoutStepOneBinding layoutStepOne, @NonNull LayoutStepTwoBinding layoutStepTwo, @NonNull LottieAnimationView lavTick2, @NonNull LottieAnimationView lavTick1, @NonNull TextView tvProgress11, @NonNull TextView tvProgress12, @NonNull TextView tvProgress21, @NonNull TextView tvProgress22) {
    this.rootView = rootView;
    this.clIntentSteps = clIntentSteps;
    this.tvObTitle = tvObTitle;
    this.layoutStepThree = layoutStepThree;
    this.lavTick3 = lavTick3;
    this.tvProgress31 = tvProgress31;
    this.tvProgress32 = tvProgress32;
    this.layoutStepOne = layoutStepOne;
    this.layoutStepTwo = layoutStepTwo;
    this.lavTick2 = lavTick2;
    this.lavTick1 = lavTick1;
    this.tvProgress11 = tvProgress11;
    this.tvProgress12 = tvProgress12;
    this.tvProgress21 = tvProgress21;
    this.tvProgress22 = tvProgress22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntentStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntentStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_intent_steps_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntentStepsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clIntentSteps;
      ConstraintLayout clIntentSteps = ViewBindings.findChildViewById(rootView, id);
      if (clIntentSteps == null) {
        break missingId;
      }

      id = R.id.tvObTitle;
      TextView tvObTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObTitle == null) {
        break missingId;
      }

      id = R.id.layoutStepThree;
      View layoutStepThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepThree == null) {
        break missingId;
      }
      LayoutStepThreeBinding binding_layoutStepThree = LayoutStepThreeBinding.bind(layoutStepThree);

      id = R.id.lavTick3;
      LottieAnimationView lavTick3 = ViewBindings.findChildViewById(rootView, id);
      if (lavTick3 == null) {
        break missingId;
      }

      id = R.id.tvProgress31;
      TextView tvProgress31 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress31 == null) {
        break missingId;
      }

      id = R.id.tvProgress32;
      TextView tvProgress32 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress32 == null) {
        break missingId;
      }

      id = R.id.layoutStepOne;
      View layoutStepOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepOne == null) {
        break missingId;
      }
      LayoutStepOneBinding binding_layoutStepOne = LayoutStepOneBinding.bind(layoutStepOne);

      id = R.id.layoutStepTwo;
      View layoutStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepTwo == null) {
        break missingId;
      }
      LayoutStepTwoBinding binding_layoutStepTwo = LayoutStepTwoBinding.bind(layoutStepTwo);

      id = R.id.lavTick2;
      LottieAnimationView lavTick2 = ViewBindings.findChildViewById(rootView, id);
      if (lavTick2 == null) {
        break missingId;
      }

      id = R.id.lavTick1;
      LottieAnimationView lavTick1 = ViewBindings.findChildViewById(rootView, id);
      if (lavTick1 == null) {
        break missingId;
      }

      id = R.id.tvProgress11;
      TextView tvProgress11 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress11 == null) {
        break missingId;
      }

      id = R.id.tvProgress12;
      TextView tvProgress12 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress12 == null) {
        break missingId;
      }

      id = R.id.tvProgress21;
      TextView tvProgress21 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress21 == null) {
        break missingId;
      }

      id = R.id.tvProgress22;
      TextView tvProgress22 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress22 == null) {
        break missingId;
      }

      return new LayoutIntentStepsBinding((LinearLayout) rootView, clIntentSteps, tvObTitle, binding_layoutStepThree, lavTick3, tvProgress31, tvProgress32, binding_layoutStepOne, binding_layoutStepTwo, lavTick2, lavTick1, tvProgress11, tvProgress12, tvProgress21, tvProgress22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
